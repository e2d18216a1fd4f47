/*
 * Sends a role change for a user in a live and maps the reply body object to LiveSetRoleResp; the
 * caller's requestId is kept.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveSetRoleResp;

public final class LiveRoleSetRequest extends BaseRequest {
	
	public LiveRoleSetRequest(int requestId, HttpCallback listener) {
		super(requestId, listener);
	}

	@Override
	public final String getApiPath() {
		return "live/pgc/live.pgc.role.set.groovy";
	}

	public final void putRoleParams(String userId, String toUserId, String liveId, String operRole) {
		
		// The userId set here overrides the session default that buildParams would add.
		putParam("userId", userId);
		putParam("toUserId", toUserId);
		putParam("liveId", liveId);
		// operRole travels under the key operType.
		putParam("operType", operRole);
	}
	
	@Override
	public final BaseResponse parseResponse(String response) throws Exception {
		BaseResponse basic = super.parseResponse(response);
		
		return gson.fromJson(basic.getBodyJsonObject(), LiveSetRoleResp.class);
	}


}
