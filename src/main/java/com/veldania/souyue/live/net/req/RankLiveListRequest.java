package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * A page of a ranked live list, 10 lives a page; the first page also brings the foreshows.
 */
public final class RankLiveListRequest extends BaseRequest
{
	public static final int PAGE_SIZE = 10;

	public RankLiveListRequest(int rankListType, int requestId, HttpCallback listener)
	{
		super(requestId, listener);
		// Picks which ranking is listed and stays fixed for the life of the request.
		putParam("rankListType", rankListType);
		putParam("psize", PAGE_SIZE);
	}

	@Override
	public final String getApiPath()
	{
		return "live/rank.live.list.groovy";
	}

	/** The cursor of the next page: the last row's sortInfo; null for the first page. */
	public final void setSortInfo(JsonObject sortInfo)
	{
		// Null adds nothing and cannot clear a cursor set earlier; the first page needs a fresh
		// request.
		if (sortInfo != null)
		{
			putParam("sortInfo", gson.toJson(sortInfo));
		}
	}

	@Override
	public final BaseResponse parseResponse(String response) throws Exception
	{
		return toLiveList(super.parseResponse(response));
	}
}
