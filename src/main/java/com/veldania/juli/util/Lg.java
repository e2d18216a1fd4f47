package com.veldania.juli.util;

import android.util.Log;

/**
 * The ad library's debug log.
 */
public final class Lg
{
	private Lg()
	{
	}

	public static void d(String message)
	{
		// All messages share the tag juli, so one logcat filter shows the library's whole log.
		Log.d("juli", message);
	}
}
