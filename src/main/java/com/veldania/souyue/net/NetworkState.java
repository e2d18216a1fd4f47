/*
 * Wraps one target object and passes itself as the response handler to SouyueApi calls. A
 * short-link reply reaches shortURLCallback, which pulls the url field from the body and hands it
 * to the target's public shortURLSuccess(String) by reflection. Replies without a body or a url
 * field are dropped silently. isWifi is a separate static check.
 */
package com.veldania.souyue.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ajax.HttpResponseStatus;

/**
 * Sends a screen's short-link and share requests through SouyueApi; a short link comes back to
 * the target's shortURLSuccess(String).
 */
public final class NetworkState implements ResponseHandler
{
	private final Object target;

	public NetworkState(Object target)
	{
		this.target = target;
	}

	public static boolean isWifi(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Needs an active, connected network of the Wi-Fi type; mobile data, no network or a Wi-Fi
		// link that is still connecting all give false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public void requestShortUrl(String url)
	{
		SouyueApi.getInstance().getShortUrl(this, url);
	}

	public void shareById(String token, long blogId)
	{
		SouyueApi.getInstance().shareNews(this, token, blogId);
	}

	public void share(String token, int type, String title, String image, String content, String category, String url,
			String keyword, String srpId)
	{
		SouyueApi.getInstance().shareArticle(this, token, url, title, image, content, "", category, keyword, srpId);
	}

	public void shortURLCallback(String url, ApiResponse response, HttpResponseStatus status)
	{
		if (response != null && response.getBodyObject() != null && response.getBodyObject().has("url"))
		{
			try
			{
				// getMethod finds only a public method, declared or inherited. A target without
				// one, or one whose method throws, ends in IllegalStateException.
				target.getClass().getMethod("shortURLSuccess", String.class).invoke(target,
						response.getBodyObject().get("url").getAsString());
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
