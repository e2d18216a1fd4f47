package com.veldania.souyue.live.net;

import com.veldania.souyue.StandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import core.LiveRequestManager;

/**
 * Test side of the live API: sends a request through LiveRequestManager and waits for its answer.
 */
public final class LiveApi implements HttpCallback
{
	public final List<BaseRequest> responses = new ArrayList<BaseRequest>();
	public final List<BaseRequest> errors = new ArrayList<BaseRequest>();

	@Override
	public void onHttpError(BaseRequest request)
	{
		errors.add(request);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		responses.add(request);
	}

	/** Sends the request; returns its response, or null when it ended in onHttpError. */
	@SuppressWarnings("unchecked")
	public <T extends BaseResponse> T send(final BaseRequest request) throws Exception
	{
		StandIn.start();
		LiveRequestManager.getInstance().sendRequest(RuntimeEnvironment.getApplication(), request);
		StandIn.await(() -> responses.contains(request) || errors.contains(request));
		return responses.contains(request) ? (T) request.getLastResponse() : null;
	}
}
