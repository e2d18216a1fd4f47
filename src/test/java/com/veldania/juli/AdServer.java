package com.veldania.juli;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.juli.config.UrlConfig;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads back the reports that the stand-in ad server has received.
 */
public final class AdServer
{
	private AdServer()
	{
	}

	public static JsonArray reports(String action) throws Exception
	{
		// The action goes into the query unencoded, so callers pass plain names such as adshow.
		try (InputStreamReader in = new InputStreamReader(new URL(UrlConfig.HOST + "adapi/reports?action=" + action).openStream(), "UTF-8"))
		{
			return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("body");
		}
	}

	/** The last report of an action. */
	public static JsonObject last(String action) throws Exception
	{
		JsonArray reports = reports(action);
		// This throws on an empty list, so call it only once a report of the action is known to
		// exist.
		return reports.get(reports.size() - 1).getAsJsonObject();
	}
}
