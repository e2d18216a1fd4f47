/*
 * A reply carrying one page of the user's saved lives as LiveListInfo rows, read back through
 * getLiveList.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * A page of the user's saved lives.
 */
public class LiveCollectionListResp extends BaseResponse
{
	private List<LiveListInfo> liveList;

	public LiveCollectionListResp(JsonObject json)
	{
		super(json);
	}

	/**
	 * Returns the field itself, so a caller's changes to the list show in this reply.
	 */
	public List<LiveListInfo> getLiveList()
	{
		return liveList;
	}
}
