package com.umeng.analytics;

/*
 * Stand-in for the analytics SDK's agent: an error report or event goes to the app's log under the tag
 * MobclickAgent, as no analytics server can be had.
 */

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs only; Umeng's agent uploads these.
 */
public final class MobclickAgent
{
	private MobclickAgent()
	{
	}

	public static void reportError(Context context, String error)
	{
		Log.e("MobclickAgent", error);
	}

	public static void onEvent(Context context, String event)
	{
		Log.i("MobclickAgent", event);
	}

	public static void onEvent(Context context, String event, Map<String, String> params)
	{
		Log.i("MobclickAgent", event + " " + params);
	}
}
