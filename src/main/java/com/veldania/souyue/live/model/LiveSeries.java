package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

/**
 * A series row; foreshowId is the series' id, title and liveThumb its title and picture.
 */
public class LiveSeries extends BaseDelegatedMod
{
	private long foreshowId;
	/**
	 * The server's own object, passed back as is to LiveSeriesRequest.putSortParams to get the
	 * page after this row.
	 */
	private JsonObject sortInfo;
	private String title;
	private String liveThumb;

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

	public String getTitle()
	{
		return title;
	}

	public String getLiveThumb()
	{
		return liveThumb;
	}
}
