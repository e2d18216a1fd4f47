/*
 * A reply carrying one page of a host's recorded lives, each row a LiveForshow, read back through
 * getLiveList.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * A page of a host's recorded lives.
 */
public class LiveMyReviewListResp extends BaseResponse
{
	private List<LiveForshow> liveList;

	public LiveMyReviewListResp(JsonObject json)
	{
		super(json);
	}

	public List<LiveForshow> getLiveList()
	{
		return liveList;
	}
}
