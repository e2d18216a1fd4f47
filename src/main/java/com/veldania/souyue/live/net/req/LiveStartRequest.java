/*
 * Tells the service a live is starting, sending liveId, userId and a numeric roomId, and maps the
 * reply body object to LiveStartResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveStartResp;

/**
 *  开始直播
 */
public final class LiveStartRequest extends BaseRequest {
	
	
	public LiveStartRequest(int requestId, HttpCallback listener) {
		// The base always gets 1002, whatever requestId is passed.
		super(1002, listener);
	}

	@Override
	public final String getApiPath() {
		return "live/live.start.groovy";
	}


	public final void putStartParams(String liveId, String userId, int roomId) {
		
		putParam("liveId", liveId);
		putParam("userId", userId);
		// roomId is put as a JSON number, while liveId and userId go as strings.
		putParam("roomId", roomId);
	}
	
	@Override
	public final BaseResponse parseResponse(String response) throws Exception {
		BaseResponse basic = super.parseResponse(response);
		
		return gson.fromJson(basic.getBodyJsonObject(), LiveStartResp.class);
	}
	
}
