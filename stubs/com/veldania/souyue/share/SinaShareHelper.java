package com.veldania.souyue.share;

/*
 * Stand-in for the Sina Weibo share SDK, which cannot be had here: it keeps the last content it
 * was handed, and sends nothing.
 */

import android.app.Activity;

import share.ShareContent2;

public final class SinaShareHelper
{
	private static final SinaShareHelper instance = new SinaShareHelper();
	public static ShareContent2 lastContent;

	public static SinaShareHelper getInstance()
	{
		return instance;
	}

	public static void share(Activity activity, ShareContent2 content)
	{
		lastContent = content;
	}
}
