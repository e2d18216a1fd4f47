package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/**
 * The app's server addresses, all on the one host setting res/values server_host.
 */
public final class UrlConfig
{
	public static final String HOST = MainApplication.getInstance().getString(R.string.server_host);
	public static final String afbOperation = HOST + "afb/operation.html";

	private UrlConfig()
	{
	}

	public static String getHuiaiHost()
	{
		return HOST + "huiai/";
	}
}
