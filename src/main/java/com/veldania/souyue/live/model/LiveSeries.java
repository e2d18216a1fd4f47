package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

/**
 * A series row; foreshowId is the series' id.
 */
public class LiveSeries extends BaseDelegatedMod
{
	private long foreshowId;
	private JsonObject sortInfo;

	public LiveSeries(JsonObject obj)
	{
		super(obj);
	}

	public long getForeshowId()
	{
		return foreshowId;
	}

	public JsonObject getSortInfo()
	{
		return sortInfo;
	}
}
