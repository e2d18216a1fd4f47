package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * The state a request leaves a live in: 1 done; 101 tells the host to end the live.
 */
public class LiveStatusResp extends BaseResponse
{
	/**
	 * Compare with 101 to end the live; 1 means the request went through.
	 */
	private int status;

	public LiveStatusResp(JsonObject json)
	{
		super(json);
	}

	public int getStatus()
	{
		return status;
	}
}
