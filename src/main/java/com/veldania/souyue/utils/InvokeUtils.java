package com.veldania.souyue.utils;

import android.app.Activity;

import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.module.listmodule.BaseInvoke;

/**
 * Opens where a tap leads: a circle by its srpId, else the page at its url.
 */
public final class InvokeUtils
{
	private InvokeUtils()
	{
	}

	public static void invoke(Activity activity, BaseInvoke invoke)
	{
		// A circle wins over a page when a tap carries both.
		if (StringUtils.isNotEmpty(invoke.getSrpId()))
		{
			InCommunityActivity.invoke(activity, invoke.getSrpId(), invoke.getKeyword(), "", "", "", "", 0L);
		}
		else if (StringUtils.isNotEmpty(invoke.getUrl()))
		{
			ActivityNavigator.openUrl(activity, invoke.getUrl(), invoke.getTitle());
		}
	}
}
