package com.zs.zssdk;

/*
 * Stand-in for the click analytics SDK: an event goes to the log (tag ZSClickAgent).
 */

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class ZSClickAgent
{
	private ZSClickAgent()
	{
	}

	public static void onEvent(Context context, String event, Map<String, String> params)
	{
		Log.i("ZSClickAgent", event + (params == null ? "" : " " + params));
	}
}
