/*
 * Sends GET requests for the ad library through one Volley queue that has no cache, and turns each
 * reply body into an object of the caller's class with Gson. getInstance makes the single instance
 * on first use, and the constructor starts the queue, so requests added later go out without a
 * separate start call. A reply that fails to parse becomes a Volley error, which Volley hands to
 * the caller's error listener instead of the success listener. errorListener supplies a listener
 * that only logs.
 */
package com.veldania.juli.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.veldania.juli.util.Lg;

import java.nio.charset.StandardCharsets;

/**
 * The ad library's requests: GETs on one Volley queue, each reply read by Gson into its class.
 */
public final class ConnectUrl
{
	private static ConnectUrl instance;
	/**
	 * With NoCache, every request goes to the network, and nothing is kept between requests.
	 */
	private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

	private ConnectUrl()
	{
		queue.start();
	}

	/**
	 * Synchronized so that two threads calling this at the same moment cannot build two queues.
	 */
	public static synchronized ConnectUrl getInstance()
	{
		if (instance == null)
		{
			instance = new ConnectUrl();
		}
		return instance;
	}

	public <T> void executeRequest(String url, final Class<T> type, final Response.Listener<T> listener,
			Response.ErrorListener errorListener)
	{
		queue.add(new Request<T>(Request.Method.GET, url, errorListener)
		{
			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response)
			{
				try
				{
					// The body is decoded as UTF-8 whatever charset the reply's headers name.
					return Response.success(new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), type),
							HttpHeaderParser.parseCacheHeaders(response));
				}
				catch (RuntimeException e)
				{
					// Catches Gson's parse exceptions and other runtime errors, so the error
					// listener gets them rather than the request thread throwing.
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(T response)
			{
				listener.onResponse(response);
			}
		});
	}

	/** Logs a failed request. */
	public Response.ErrorListener errorListener()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Lg.d("request failed: " + error);
			}
		};
	}
}
