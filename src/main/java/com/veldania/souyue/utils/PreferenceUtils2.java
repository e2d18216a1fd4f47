package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

/**
 * The app's settings, kept in one preferences file.
 */
public final class PreferenceUtils2
{
	private static final PreferenceUtils2 instance = new PreferenceUtils2();

	public static PreferenceUtils2 getInstance()
	{
		return instance;
	}

	private static SharedPreferences prefs()
	{
		// The "settings" file, shared with BrightnessUtil's "brightness" key.
		return MainApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Starts loading the settings file, so that the first read need not wait for the disk. */
	public static void init()
	{
		prefs();
	}

	public static boolean getBoolean(String key, boolean defValue)
	{
		return prefs().getBoolean(key, defValue);
	}

	public static String getString(String key, String defValue)
	{
		return prefs().getString(key, defValue);
	}

	/** The list text size in sp for the saved font size: "small", "middle" or "big". */
	public static float getFontSize(Context context)
	{
		String size = getString("font_size", "middle");
		// Any other stored value counts as "middle" and gives 16.
		return "big".equals(size) ? 18 : "small".equals(size) ? 14 : 16;
	}

	/** Whether images load on Wi-Fi only. */
	public static boolean isNoImageMode(Context context)
	{
		// Off unless set.
		return getBoolean("no_image_mode", false);
	}

	/** The screen's scale: its density. */
	public static float getScale(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().density;
	}

	public static void putString(String key, String value)
	{
		// commit writes to disk before it returns, on the calling thread.
		prefs().edit().putString(key, value).commit();
	}

	/** Whether the detail pages load images; on unless switched off. */
	public static boolean isImageSwitchOn(Context context)
	{
		// Only an explicit false turns images off.
		return getBoolean("image_switch", true);
	}

	public static void setImageSwitchOn(Context context, boolean on)
	{
		prefs().edit().putBoolean("image_switch", on).commit();
	}

	/** Keeps the font size, "small", "middle" or "big". */
	public static void saveFontSize(String size, Context context)
	{
		putString("font_size", size);
	}

	public static void setBoolean(String key, boolean value)
	{
		prefs().edit().putBoolean(key, value).commit();
	}
}
