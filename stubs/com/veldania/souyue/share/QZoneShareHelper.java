package com.veldania.souyue.share;

/*
 * Stand-in for the QQ share SDK (QQ zone), which cannot be had here: it keeps the last
 * content it was handed, and sends nothing.
 */

import android.app.Activity;

import share.ShareContent2;

public final class QZoneShareHelper
{
	private static final QZoneShareHelper instance = new QZoneShareHelper();
	public ShareContent2 lastContent;

	public static QZoneShareHelper getInstance()
	{
		return instance;
	}

	public void share(Activity activity, ShareContent2 content)
	{
		lastContent = content;
	}
}
