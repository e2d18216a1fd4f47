package com.veldania.souyue.live.model;

/**
 * The host of a gift, with the charm their gifts bring.
 */
public class HostInfocharmCount
{
	/**
	 * A long, so charm totals past the int range still fit.
	 */
	private long charmCount;

	public long getCharmCount()
	{
		return charmCount;
	}
}
