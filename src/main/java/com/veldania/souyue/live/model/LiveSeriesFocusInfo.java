package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * A foreshow's reminder state after booking or cancelling it.
 */
public class LiveSeriesFocusInfo extends BaseResponse
{
	/**
	 * Stays 0 if nothing sets it, so a missing field reads the same as the value 0.
	 */
	private int isOpenRemind;

	public LiveSeriesFocusInfo(JsonObject json)
	{
		super(json);
	}

	public int getIsOpenRemind()
	{
		return isOpenRemind;
	}
}
