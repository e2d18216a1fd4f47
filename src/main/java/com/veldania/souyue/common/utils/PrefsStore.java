/*
 * Stores long values per user by prefixing the key with the uid, so uid 42 and key "lastRead"
 * become "42_lastRead"; commit writes before returning.
 */
package com.veldania.souyue.common.utils;

import android.content.Context;

import com.veldania.souyue.MainApplication;

/**
 * Values kept for each user, in one preferences file.
 */
public final class PrefsStore
{
	private static final PrefsStore instance = new PrefsStore();

	public static PrefsStore getInstance()
	{
		return instance;
	}

	public void putLong(long uid, String key, long value)
	{
		MainApplication.getInstance().getSharedPreferences("prefs_store", Context.MODE_PRIVATE).edit()
				.putLong(uid + "_" + key, value).commit();
	}
}
