package com.veldania.souyue.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;

/**
 * Readies a page of the app's own host before it loads: the signed-in user's token goes with it
 * as a cookie.
 */
public final class UrlHandler
{
	private UrlHandler()
	{
	}

	public static void handleUrl(Context context, String url)
	{
		User user = UserManager.getInstance().getUser();
		if (user != null && url != null && url.startsWith(UrlConfig.HOST))
		{
			// Guests and other hosts get no cookie. The token is set for this url's cookie scope.
			CookieManager.getInstance().setCookie(url, "token=" + user.token());
		}
	}
}
