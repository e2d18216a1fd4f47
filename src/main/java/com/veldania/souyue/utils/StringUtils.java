package com.veldania.souyue.utils;

import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.adapter.baselistadapter.ListItemUtils;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StringUtils
{
	private StringUtils()
	{
	}

	public static boolean isNotEmpty(Object obj)
	{
		return obj != null && obj.toString().length() > 0;
	}

	/**
	 * Parses a comma-separated list of colours such as "#2F80ED,#1B4F91".
	 */
	public static List<Integer> parseColorList(String colors)
	{
		List<Integer> list = new ArrayList<Integer>();
		for (String color : colors.split(","))
		{
			list.add(Color.parseColor(color.trim()));
		}
		return list;
	}

	public static boolean isEmpty(Object value)
	{
		return value == null || value.toString().trim().length() == 0;
	}

	/**
	 * Appends the signed-in user's name and token to a page's query, for pages of the app's own
	 * host; nothing for a guest or another host.
	 */
	public static void appendUserParams(String url, User user, StringBuilder sb)
	{
		if (user != null && url.startsWith(UrlConfig.HOST))
		{
			sb.append("&username=").append(Uri.encode(user.userName())).append("&token=").append(user.token());
		}
	}

	/**
	 * A time in milliseconds, as text, shown as "yyyy-MM-dd HH:mm".
	 */
	/** A title after the space its tag icons take, or plain HTML when it has none. */
	public static void setTitleWithIcon(Map<String, String> icons, String title, TextView view)
	{
		view.setVisibility(View.VISIBLE);
		view.setText(icons == null ? Html.fromHtml(title) : ListItemUtils.buildSpacedTitle(view.getContext(), icons, title));
	}

	public static String formatTime(String millis)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
	}
}
