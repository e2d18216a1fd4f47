package com.veldania.standin;

/*
 * Stand-in for the payment service (WeChat / Alipay), which cannot be had here. It pays nothing:
 * every order answers unpaid, unless a test's own call sets paid.
 */

import android.content.Context;

public final class PayStandIn
{
	public static final String CHANNEL_WEIXIN = "weixin";
	public static final String CHANNEL_ALI = "ali";

	/** Only a test sets this. */
	public static boolean paid;
	/** The last order asked for, and its channel. */
	public static String lastOrder;
	public static String lastChannel;

	private PayStandIn()
	{
	}

	public static boolean pay(Context context, String order, String channel)
	{
		lastOrder = order;
		lastChannel = channel;
		return paid;
	}
}
