package com.veldania.souyue.filemanager;

/**
 * Which log a SaveFile writes.
 */
public enum SaveType
{
	/**
	 * The kind of log file, crash or debug.
	 */
	SAVE_CRASH_FILE_TYPE, SAVE_DEBUG_FILE_TYPE
}
