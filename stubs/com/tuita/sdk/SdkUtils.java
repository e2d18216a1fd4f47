package com.tuita.sdk;

/*
 * Stand-in for the push and IM SDK's utilities: only the members the app calls.
 */

import android.content.Context;

public final class SdkUtils
{
	private SdkUtils()
	{
	}

	/** The name the servers know this app by: its package name. */
	public static String getAppName(Context context)
	{
		return context.getPackageName();
	}
}
