/*
 * A reply carrying one page of search rows as LiveSearchResultInfo items, read back through
 * getLiveList.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveSearchResultInfo;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * A page of search results.
 */
public class LiveSearchResultResp extends BaseResponse
{
	private List<LiveSearchResultInfo> liveList;

	public LiveSearchResultResp(JsonObject json)
	{
		super(json);
	}

	public List<LiveSearchResultInfo> getLiveList()
	{
		return liveList;
	}
}
