package com.veldania.souyue.utils;

import android.content.Context;

import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.SearchResultItem;

/**
 * Acts on a page click that its screen does not handle itself: a click with a url opens that page.
 * Returns 1 when it acted, 0 when not.
 */
public final class JsClickDispatcher
{
	private JsClickDispatcher()
	{
	}

	public static int dispatch(Context context, JSClick jsc, SearchResultItem item)
	{
		// isEmpty trims, so a url of spaces counts as none and gives 0.
		if (StringUtils.isEmpty(jsc.url()))
		{
			return 0;
		}
		ActivityNavigator.openUrl(context, jsc.url(), jsc.title());
		return 1;
	}
}
