/*
 * Sends a message to Android's debug log under the given tag.
 */
package com.veldania.souyue.utils;

import android.util.Log;

public final class LogUtil
{
	private LogUtil()
	{
	}

	public static void log(String tag, String message)
	{
		Log.d(tag, message);
	}
}
