package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;

/**
 * A user's card in a live: fans, follows, charm, role and signature, and the asker's own role.
 */
public final class LiveUserInfoRequest extends BaseRequest
{
	public LiveUserInfoRequest(int requestId, HttpCallback listener, String liveId, String toUserId)
	{
		super(requestId, listener);
		putParam("liveId", liveId);
		// toUserId is whose card is shown; liveId lets the reply carry the asker's own role in
		// that live.
		putParam("toUserId", toUserId);
	}

	@Override
	public final String getApiPath()
	{
		return "live/user.info.groovy";
	}

	@Override
	public final BaseResponse parseResponse(String response) throws Exception
	{
		// Only the body is mapped; MemberCard.setUserInfo reads the result.
		return gson.fromJson(super.parseResponse(response).getBodyJsonObject(), LiveUserInfoResp.class);
	}
}
