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
		// Unlike isEmpty, this does not trim, so "  " is both not empty here and empty there.
		return obj != null && obj.toString().length() > 0;
	}

	/**
	 * Parses a comma-separated list of colours such as "#2F80ED,#1B4F91".
	 */
	public static List<Integer> parseColorList(String colors)
	{
		List<Integer> list = new ArrayList<Integer>();
		// A null list throws. An entry Color.parseColor does not know, an empty one included,
		// throws IllegalArgumentException.
		for (String color : colors.split(","))
		{
			list.add(Color.parseColor(color.trim()));
		}
		return list;
	}

	public static boolean isEmpty(Object value)
	{
		// Trims first, so a value of spaces counts as empty.
		return value == null || value.toString().trim().length() == 0;
	}

	/**
	 * Appends the signed-in user's name and token to a page's query, for pages of the app's own
	 * host; nothing for a guest or another host.
	 */
	public static void appendUserParams(String url, User user, StringBuilder sb)
	{
		// A prefix test: a url merely starting with UrlConfig.HOST matches. The url must not be
		// null.
		if (user != null && url.startsWith(UrlConfig.HOST))
		{
			// The name is URL-encoded and the token goes as it is. sb should already hold a query,
			// as this starts with "&".
			sb.append("&username=").append(Uri.encode(user.userName())).append("&token=").append(user.token());
		}
	}

	/** A title after the space its tag icons take, or plain HTML when it has none. */
	public static void setTitleWithIcon(Map<String, String> icons, String title, TextView view)
	{
		view.setVisibility(View.VISIBLE);
		// Icons present means the title is shown as plain text with their spacing, not parsed as
		// HTML.
		view.setText(icons == null ? Html.fromHtml(title) : ListItemUtils.buildSpacedTitle(view.getContext(), icons, title));
	}

	/**
	 * A time in milliseconds, as text, shown as "yyyy-MM-dd HH:mm".
	 */
	public static String formatTime(String millis)
	{
		// Text that is not a whole number throws NumberFormatException.
		return formatTime(Long.parseLong(millis));
	}

	public static String formatTime(long millis)
	{
		// Uses the device's own time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/** A duration in seconds as "mm:ss"; one given as "mm:ss" already stays. */
	public static String formatDuration(String duration)
	{
		if (duration == null || !duration.matches("\\d+"))
		{
			// Null, "mm:ss" or any text not made only of digits comes back unchanged.
			return duration;
		}
		long seconds = Long.parseLong(duration);
		// 125 gives "02:05". 3700 gives "61:40", since minutes never roll into hours.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** The title, or the content where the title is empty. */
	public static String chooseTitle(String title, String content)
	{
		return isEmpty(title) ? content : title;
	}

	/** URL-encodes the text (UTF-8); null gives "". */
	public static String encode(String text)
	{
		return text == null ? "" : Uri.encode(text);
	}

	/** A share's title: the title given, else the share text. */
	public static String buildShareTitle(String title, String content)
	{
		return isEmpty(title) ? buildShareContent(content) : title.trim();
	}

	/** A share's text, trimmed; none gives "". */
	public static String buildShareContent(String content)
	{
		return content == null ? "" : content.trim();
	}
}
