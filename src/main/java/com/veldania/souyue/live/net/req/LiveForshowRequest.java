/*
 * Requests one star's foreshow list in a single reply and passes the parsed reply through
 * toLiveList, as the paged list requests do.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * The foreshows of one star (srpId), all in one reply.
 */
public final class LiveForshowRequest extends BaseRequest
{
	public LiveForshowRequest(int requestId, HttpCallback listener)
	{
		super(requestId, listener);
	}

	@Override
	public final String getApiPath()
	{
		return "live/pgc/srp.foreshow.list.groovy";
	}

	/**
	 * The only parameter this request has; it is not sent unless this is called.
	 */
	public final void setSrpId(String srpId)
	{
		putParam("srpId", srpId);
	}

	@Override
	public final BaseResponse parseResponse(String response) throws Exception
	{
		// The base parse comes first; its result is what toLiveList receives.
		return toLiveList(super.parseResponse(response));
	}
}
