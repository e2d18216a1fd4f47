package com.veldania.souyue.share;

/*
 * Stand-in for the WeChat share SDK, which cannot be had here: it keeps the last content it was
 * handed and whether it went to the moments, and sends nothing.
 */

import share.ShareContent2;

public final class WeixinShareHelper
{
	private static final WeixinShareHelper instance = new WeixinShareHelper();
	public ShareContent2 lastContent;
	public boolean lastToMoments;

	public static WeixinShareHelper getInstance()
	{
		return instance;
	}

	public void share(ShareContent2 content, boolean toMoments)
	{
		lastContent = content;
		lastToMoments = toMoments;
	}
}
