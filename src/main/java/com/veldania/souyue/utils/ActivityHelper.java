package com.veldania.souyue.utils;

import android.app.Activity;

/**
 * Keeps the activity whose pages show now, for helpers that have no context at hand.
 */
public final class ActivityHelper
{
	/**
	 * Null until initialize runs. After that it holds the last activity passed in.
	 */
	private static Activity current;

	private ActivityHelper()
	{
	}

	/**
	 * Each call replaces the activity held before.
	 */
	public static void initialize(Activity activity)
	{
		current = activity;
	}

	public static Activity getCurrent()
	{
		return current;
	}
}
