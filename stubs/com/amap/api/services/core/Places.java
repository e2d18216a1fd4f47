package com.amap.api.services.core;

/*
 * Stand-in for the AMap search SDK (see SearchItem): its places and bus lines, read once from
 * stubs/data/amap.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places
{
	private static JsonObject data;

	private Places()
	{
	}

	private static synchronized JsonObject data()
	{
		if (data == null)
		{
			try (Reader in = new FileReader("stubs/data/amap.json", StandardCharsets.UTF_8))
			{
				data = JsonParser.parseReader(in).getAsJsonObject();
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return data;
	}

	public static List<JsonObject> list(String name)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data().getAsJsonArray(name))
		{
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	public static LatLonPoint point(JsonObject o)
	{
		return new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
	}

	/** The nearest place to a point within a radius in metres, or null. */
	public static JsonObject nearest(LatLonPoint point, float radius)
	{
		JsonObject best = null;
		for (JsonObject place : list("places"))
		{
			float d = point(place).distanceTo(point);
			if (d <= radius && (best == null || d < point(best).distanceTo(point)))
			{
				best = place;
			}
		}
		return best;
	}

	public static JsonArray stops(JsonObject line)
	{
		return line.getAsJsonArray("stops");
	}
}
