package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * The address a host pushes a scheduled live's stream to.
 */
public class LivePushUrlResp extends BaseResponse
{
	private String pushUrl;
	private String liveId;
	/**
	 * The same liveId and roomId pair that StatusRequest and LiveEndRequest take.
	 */
	private int roomId;

	public LivePushUrlResp(JsonObject json)
	{
		super(json);
	}

	public String getPushUrl()
	{
		return pushUrl;
	}

	public String getLiveId()
	{
		return liveId;
	}

	public int getRoomId()
	{
		return roomId;
	}
}
