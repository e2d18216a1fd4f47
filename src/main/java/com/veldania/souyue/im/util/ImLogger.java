/*
 * Writes an error message to the Android log at error priority under the given tag.
 */
package com.veldania.souyue.im.util;

import android.util.Log;

/**
 * The app's error log.
 */
public final class ImLogger
{
	private ImLogger()
	{
	}

	public static void logError(String tag, String message)
	{
		Log.e(tag, message);
	}
}
