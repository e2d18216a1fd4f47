/*
 * Turns display metrics into pixel sizes and reads device values: dp to pixels, screen width and
 * height, the status bar's height from the platform's dimension resource, and the secure Android
 * id.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public final class DensityUtils
{
	private DensityUtils()
	{
	}

	public static int dip2px(Context context, float dip)
	{
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 10 dip at
		// density 2.75 gives 27.5 + 0.5 = 28 px, not 27.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Context context)
	{
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context)
	{
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		return getDisplayMetrics(context).heightPixels;
	}

	/** The system status bar's height. */
	public static int getStatusBarHeight(Context context)
	{
		return context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
	}

	/**
	 * The device's id that the servers know it by.
	 */
	public static String getImei(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
