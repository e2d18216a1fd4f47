package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * A started live's state: liveStatus 1 is living.
 */
public class LiveStartResp extends BaseResponse
{
	/**
	 * 1 means living; any other value means the live is not living.
	 */
	private int liveStatus;

	public LiveStartResp(JsonObject json)
	{
		super(json);
	}

	public int getLiveStatus()
	{
		return liveStatus;
	}
}
