package com.umeng.analytics;

/*
 * Stand-in for the analytics SDK's agent: an error report goes to the app's log under the tag
 * MobclickAgent, as no analytics server can be had.
 */

import android.content.Context;
import android.util.Log;

public final class MobclickAgent
{
	private MobclickAgent()
	{
	}

	public static void reportError(Context context, String error)
	{
		Log.e("MobclickAgent", error);
	}
}
