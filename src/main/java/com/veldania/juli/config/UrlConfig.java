package com.veldania.juli.config;

import com.veldania.juli.application.JuliInit;
import com.veldania.juli.util.MResource;

/**
 * The ad server's addresses. Every environment is on the host app's one host setting,
 * res/values server_host.
 */
public final class UrlConfig
{
	public static String HOST;
	public static String AD_SHOW;
	public static String AD_CLICK;
	public static String OPEN_APP;
	public static String CLOSE_APP;
	public static String AD_GET;
	public static String AD_DOWNLOAD;
	public static String AD_FLUSH;

	/**
	 * Runs on first use and reads JuliInit.context, so JuliInit.init must come first.
	 */
	static
	{
		setHOST(0);
	}

	private UrlConfig()
	{
	}

	/** Sets the host of an environment (0 release, else test) and the URLs on it. */
	public static void setHOST(int environment)
	{
		// The resource is looked up by name, so the host app must define string server_host ending
		// in '/', since the paths are appended without a separator.
		HOST = JuliInit.context.getString(MResource.getIdentifierByName(JuliInit.context, "string", "server_host"));
		AD_SHOW = HOST + "adapi/adshow";
		AD_CLICK = HOST + "adapi/adclick";
		OPEN_APP = HOST + "adapi/openapp";
		CLOSE_APP = HOST + "adapi/closeapp";
		AD_GET = HOST + "adapi/adget";
		AD_DOWNLOAD = HOST + "adapi/addownload";
		AD_FLUSH = HOST + "adapi/adflush";
	}
}
