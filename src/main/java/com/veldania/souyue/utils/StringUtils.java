package com.veldania.souyue.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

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
}
