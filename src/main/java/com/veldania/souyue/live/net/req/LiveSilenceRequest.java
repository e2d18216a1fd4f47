/*
 * Sends a comment ban for one user in a live room and maps the body object to LiveSilenceResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveSilenceResp;

public final class LiveSilenceRequest extends BaseRequest {
	
	
	public LiveSilenceRequest(int requestId, HttpCallback listener) {
		// The base always receives 10025; the requestId argument is not used.
		super(10025, listener);
	}

	@Override
	public final String getApiPath() {
		return "live/pgc/forbid.comment.groovy";
	}

	public final void putSilenceParams(String userId, String forbidUserId, String liveId, String roomId) {
		
		// The userId set here overrides the session userId that buildParams would add.
		putParam("userId", userId);
		putParam("forbidUserId", forbidUserId);
		putParam("liveId", liveId);
		putParam("roomId", roomId);
	}


	
	@Override
	public final BaseResponse parseResponse(String response) throws Exception {
		BaseResponse basic = super.parseResponse(response);
		
		return gson.fromJson(basic.getBodyJsonObject(), LiveSilenceResp.class);
	}
	
}
