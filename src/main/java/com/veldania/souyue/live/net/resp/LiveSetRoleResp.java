package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * The admins of a live after a role change.
 */
public class LiveSetRoleResp extends BaseResponse
{
	/**
	 * User ids, kept as strings as in MemberInfo.
	 */
	private List<String> adminIds;

	public LiveSetRoleResp(JsonObject json)
	{
		super(json);
	}

	public List<String> getAdminIds()
	{
		return adminIds;
	}
}
