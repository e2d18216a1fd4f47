/*
 * Static helpers that read and write strings, ints and longs in the private preferences file named
 * live. Each write uses commit, so it is stored before the call returns.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live module's small store of settings, in its own preferences file.
 */
public final class PreferenceUtil
{
	private static final PreferenceUtil instance = new PreferenceUtil();

	private PreferenceUtil()
	{
	}

	public static PreferenceUtil getInstance()
	{
		return instance;
	}

	/**
	 * Each call looks the file up by name, so every helper and every Context of the app reach the
	 * same store.
	 */
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("live", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value)
	{
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value)
	{
		prefs(context).edit().putLong(key, value).commit();
	}

	/**
	 * Returns defValue when the key is absent. The same holds for getInt.
	 */
	public static String getString(Context context, String key, String defValue)
	{
		return prefs(context).getString(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue)
	{
		return prefs(context).getInt(key, defValue);
	}

	/**
	 * Removes every key in this file only; the app's other preferences files are untouched.
	 */
	public static void clear(Context context)
	{
		prefs(context).edit().clear().commit();
	}
}
