package com.veldania.souyue.utils;

import android.content.Context;
import android.provider.Settings;

public final class DensityUtils
{
	private DensityUtils()
	{
	}

	public static int dip2px(Context context, float dip)
	{
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The device's id that the servers know it by.
	 */
	public static String getImei(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
