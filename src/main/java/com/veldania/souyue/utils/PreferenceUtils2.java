package com.veldania.souyue.utils;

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

	public static void putString(String key, String value)
	{
		prefs().edit().putString(key, value).commit();
	}
}
