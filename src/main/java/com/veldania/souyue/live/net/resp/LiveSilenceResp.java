package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * The viewers muted in a live after a mute.
 */
public class LiveSilenceResp extends BaseResponse
{
	/**
	 * User ids as strings; match them against MemberInfo.getUserId.
	 */
	private List<String> forbidUserIds;

	public LiveSilenceResp(JsonObject json)
	{
		super(json);
	}

	public List<String> getForbidUserIds()
	{
		return forbidUserIds;
	}
}
