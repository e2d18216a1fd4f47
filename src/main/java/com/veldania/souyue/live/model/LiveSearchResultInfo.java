package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

/**
 * A search result row: a live, foreshow or record with the live state fields.
 */
public class LiveSearchResultInfo extends LiveStatInfo
{
	/**
	 * Every field comes from LiveStatInfo, read from this same row object.
	 */
	public LiveSearchResultInfo(JsonObject obj)
	{
		super(obj);
	}
}
