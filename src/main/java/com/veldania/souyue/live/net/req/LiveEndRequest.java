/*
 * Posts to the live end endpoint with the live id and room number fixed at construction.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * The host ends a live in its room.
 */
public final class LiveEndRequest extends BaseRequest
{
	public LiveEndRequest(int requestId, HttpCallback listener, String liveId, int roomNum)
	{
		super(requestId, listener);
		putParam("liveId", liveId);
		// The room number goes out under the key roomId.
		putParam("roomId", roomNum);
	}

	@Override
	public final String getApiPath()
	{
		return "live/live.end.groovy";
	}
}
