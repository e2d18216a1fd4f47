package com.veldania.juli.application;

import android.content.Context;

import com.veldania.juli.request.report.AppData;

/**
 * The ad library's start: keeps the host app's ad id, secret, platform and context, and fetches the
 * monitor list (openapp is reported once it arrives).
 */
public final class JuliInit
{
	public static String appId;
	public static String secrect;
	public static int platform;
	public static Context context;

	private JuliInit()
	{
	}

	public static void init(Context context, String appId, String secrect, int platform)
	{
		// The application context, so the static field holds no activity. UrlConfig reads this
		// field, so init must run before UrlConfig is first used.
		JuliInit.context = context.getApplicationContext();
		JuliInit.appId = appId;
		JuliInit.secrect = secrect;
		JuliInit.platform = platform;
		// AppData is set up before the monitor list is fetched.
		AppData.init(JuliInit.context);
		AppData.getInstance().getMonitorData();
	}
}
