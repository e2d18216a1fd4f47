package com.veldania.souyue.net;

import app.AppInfo;

import com.veldania.souyue.MainApplication;

/**
 * Parameters every request to the app's servers carries.
 */
public final class NetParams
{
	/** The client type the servers know this app by. */
	public static final String clientType = "android";

	private NetParams()
	{
	}

	public static int getScreenWidth()
	{
		// This is the width in pixels for the current orientation.
		return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static String getCommonParams()
	{
		// The leading "&" means this is appended to a query that already has its "?".
		return "&vc=" + AppInfo.versionName;
	}
}
