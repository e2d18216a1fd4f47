package com.veldania.souyue.filemanager;

import android.os.HandlerThread;

/**
 * The one thread that every log writer writes on; a writer starts it when it is not running yet.
 */
final class LogThreadHolder
{
	/**
	 * Created unstarted. HandlerThread.start throws if called twice, so start it only while it is
	 * not alive.
	 */
	static final HandlerThread thread = new HandlerThread("log-writer");

	private LogThreadHolder()
	{
	}
}
