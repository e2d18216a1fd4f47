/*
 * Appends formatted lines to one debug file through SaveFile, which is opened on the first write.
 */
package com.veldania.souyue.live.utils;

import android.util.Log;

import com.veldania.souyue.filemanager.SaveFile;
import com.veldania.souyue.filemanager.SaveType;

/**
 * SxbLog's file: each line goes to the debug log of filemanager.
 */
public final class LogWriter
{
	private static SaveFile debugLog;

	private LogWriter()
	{
	}

	/**
	 * Synchronized, so only one SaveFile is ever made and writes don't overlap. A line reads
	 * level/tag: msg, with the stack trace on a new line when error is given.
	 */
	public static synchronized void write(String level, String tag, String msg, Throwable error)
	{
		if (debugLog == null)
		{
			debugLog = new SaveFile("live.log", SaveType.SAVE_DEBUG_FILE_TYPE);
		}
		debugLog.saveDebugLog(level + "/" + tag + ": " + msg + (error == null ? "" : "\n" + Log.getStackTraceString(error)));
	}
}
