package com.veldania.souyue.live.model;

/**
 * The giver of a gift, with their balance of virtual coins.
 */
public class UserInfosybCount
{
	/**
	 * A long, so balances past 2,147,483,647 still fit.
	 */
	private long sybCount;

	public long getSybCount()
	{
		return sybCount;
	}
}
