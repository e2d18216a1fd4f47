package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * A page of one community's (srpId) lives, 10 rows a page; the first page also brings the
 * community's foreshows for its banner (foreshowList).
 */
public final class CommunityLiveListRequest extends BaseRequest
{
	public static final int PAGE_SIZE = 10;

	public CommunityLiveListRequest(int requestId, HttpCallback listener)
	{
		super(requestId, listener);
		// Sent with every page, so the size never changes between pages.
		putParam("psize", PAGE_SIZE);
	}

	@Override
	public final String getApiPath()
	{
		return "live/srp.live.list.groovy";
	}

	public final void setSrpId(String srpId)
	{
		putParam("srpId", srpId);
	}

	/** The cursor of the next page: the last row's sortInfo; null for the first page. */
	public final void setSortInfo(JsonObject sortInfo)
	{
		// Null adds nothing, so it cannot clear a cursor set earlier on this request; the first
		// page needs a fresh request.
		if (sortInfo != null)
		{
			// Sent as the JSON text of the row's sortInfo, for example {"id":"42"}.
			putParam("sortInfo", gson.toJson(sortInfo));
		}
	}

	@Override
	public final BaseResponse parseResponse(String response) throws Exception
	{
		return toLiveList(super.parseResponse(response));
	}
}
