package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveStatusResp;

/**
 * The host's heartbeat: the live, its host and room, and how long it has run; the reply's status
 * is 101 once the live has ended.
 */
public final class StatusRequest extends BaseRequest
{
	public StatusRequest(int requestId, HttpCallback listener)
	{
		super(requestId, listener);
	}

	@Override
	public final String getApiPath()
	{
		return "live/live.status.groovy";
	}

	public final void setParams(String liveId, String hostId, int roomNum, long seconds)
	{
		putParam("liveId", liveId);
		putParam("hostId", hostId);
		// Sent under the key roomId.
		putParam("roomId", roomNum);
		// Seconds since the live began; for example, 125 means two minutes and five seconds.
		putParam("timeSpan", seconds);
	}

	@Override
	public final BaseResponse parseResponse(String response) throws Exception
	{
		// Check getStatus for 101: the host must then end the live.
		return gson.fromJson(super.parseResponse(response).getBodyJsonObject(), LiveStatusResp.class);
	}
}
