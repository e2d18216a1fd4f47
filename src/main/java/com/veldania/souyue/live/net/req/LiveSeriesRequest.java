package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * A page of the series list, 10 series a page.
 */
public final class LiveSeriesRequest extends BaseRequest
{
	public LiveSeriesRequest(int requestId, HttpCallback listener)
	{
		super(requestId, listener);
	}

	@Override
	public final String getApiPath()
	{
		return "live/pgc/value.live.serie.list.groovy";
	}

	/** The cursor of the next page: the last row's sortInfo; null for the first page. */
	public final void putSortParams(JsonObject sortInfo)
	{
		// psize is set only here, so call this even for the first page, passing null.
		putParam("psize", 10);
		// Null adds no cursor, and cannot remove one already put on this request.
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
