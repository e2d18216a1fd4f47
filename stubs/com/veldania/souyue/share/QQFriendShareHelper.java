package com.veldania.souyue.share;

/*
 * Stand-in for the QQ share SDK (a QQ friend), which cannot be had here: it keeps the last
 * content it was handed, and sends nothing.
 */

import android.app.Activity;

import share.ShareContent2;

public final class QQFriendShareHelper
{
	private static final QQFriendShareHelper instance = new QQFriendShareHelper();
	public ShareContent2 lastContent;

	public static QQFriendShareHelper getInstance()
	{
		return instance;
	}

	public void share(Activity activity, ShareContent2 content)
	{
		lastContent = content;
	}
}
