package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.IDontObfuscate;

/**
 * A room sync: the audience count and how long the live has run, in seconds.
 */
public class SynchronizeInfo implements IDontObfuscate
{
	private int watchCount;
	/**
	 * Seconds: 90 is a minute and a half; multiply by 1000 for millisecond timers.
	 */
	private long timeSpan;

	public int getWatchCount()
	{
		return watchCount;
	}

	public long getTimeSpan()
	{
		return timeSpan;
	}
}
