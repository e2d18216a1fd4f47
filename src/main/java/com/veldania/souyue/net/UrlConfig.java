/*
 * Builds each server address at class load by putting a path after the host string from the app's
 * resources; the two methods give the ad and huiai roots on that same host.
 */
package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/**
 * The app's server addresses, all on the one host setting res/values server_host.
 */
public final class UrlConfig
{
	/**
	 * Read when the class is first used, so the application instance must exist by then.
	 */
	public static final String HOST = MainApplication.getInstance().getString(R.string.server_host);
	public static final String afbOperation = HOST + "afb/operation.html";
	public static final String favoriteAdd = HOST + "api/favorite/add";
	public static final String cancelCollect = HOST + "api/favorite/delete";
	public static final String newsCount = HOST + "api/news/count";
	public static final String newsDetail = HOST + "api/news/detail";
	public static final String share = HOST + "api/news/share";
	public static final String up = HOST + "api/news/up";
	public static final String shortURL = HOST + "api/shorturl";
	public static final String adList = HOST + "api/ad/list";
	/**
	 * Relies on HOST being declared above, since static fields start in text order; with host H
	 * this gives H + souyuead/ad/get.
	 */
	public static final String getAdList = getSouyueADHost() + "ad/get";
	public static final String cateTree30 = HOST + "api/category/tree";
	public static final String srpSubscribe30 = HOST + "api/srp/subscribe";
	public static final String pv = HOST + "api/pv";
	public static final String shareVideoUrl = HOST + "video/share?";

	private UrlConfig()
	{
	}

	/** The ad server's host; it is also the secret that signs an ad request. */
	public static String getSouyueADHost()
	{
		return HOST + "souyuead/";
	}

	public static String getHuiaiHost()
	{
		return HOST + "huiai/";
	}
}
