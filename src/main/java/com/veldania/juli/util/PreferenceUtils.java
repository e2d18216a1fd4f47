/*
 * Stores the library's data in four private preference files named "juli_" plus cache, upload,
 * monitor or download, each opened through prefs. Every write uses commit, so it is on disk before
 * the call returns. The cache and upload files are read whole as maps and cleared whole. The
 * monitor file holds one string under the key "monitor", and the download file maps an id to an
 * address. Missing monitor or download entries read as an empty string.
 */
package com.veldania.juli.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.juli.bean.MonitorParams;

import java.util.Map;
import java.util.UUID;

/**
 * The library's stored data, one prefs file each: the ad cache (ad id to JSON), the queue of
 * reports to send again (key upload_action_guid, JSON params), the monitor list and the
 * download ids. Absent strings are the literal "".
 */
public final class PreferenceUtils
{
	private PreferenceUtils()
	{
	}

	private static SharedPreferences prefs(Context context, String name)
	{
		return context.getSharedPreferences("juli_" + name, Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> getCacheData(Context context)
	{
		// The cast assumes every value is a string, which holds for the putString writes in
		// setCacheData.
		return (Map<String, String>) prefs(context, "cache").getAll();
	}

	public static void setCacheData(String ad_app_id, String json, Context context)
	{
		prefs(context, "cache").edit().putString(ad_app_id, json).commit();
	}

	public static void removeCache(Context context)
	{
		prefs(context, "cache").edit().clear().commit();
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> getUploadData(Context context)
	{
		return (Map<String, String>) prefs(context, "upload").getAll();
	}

	public static void setUploadData(String action, MonitorParams params, Context context)
	{
		// A random UUID in the key keeps reports of the same action apart. For example, two
		// "click" reports become upload_click_<uuid1> and upload_click_<uuid2> instead of the
		// second overwriting the first.
		prefs(context, "upload").edit().putString("upload_" + action + "_" + UUID.randomUUID(), new Gson().toJson(params))
				.commit();
	}

	public static void removeUploadData(Context context)
	{
		prefs(context, "upload").edit().clear().commit();
	}

	public static String getMonitorData(Context context)
	{
		return prefs(context, "monitor").getString("monitor", "");
	}

	public static void setMonitorData(String json, Context context)
	{
		prefs(context, "monitor").edit().putString("monitor", json).commit();
	}

	public static String getLoadData(String id, Context context)
	{
		return prefs(context, "download").getString(id, "");
	}

	public static void setLoadData(String id, String url, Context context)
	{
		prefs(context, "download").edit().putString(id, url).commit();
	}
}
