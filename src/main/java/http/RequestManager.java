/*
 * Wraps each app request in a Volley call on one lazily created queue with a disk cache, then
 * turns the reply or failure into state on the request before telling its listener. addRequest
 * fires onHttpStart and queues a Call; Call maps method, params, timeout and tag, decodes and
 * parses the body, and stores a result or an HttpError before calling onHttpResponse or
 * onHttpError.
 */
package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.net.UrlConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends the app's requests on one Volley queue; each reply is parsed by its request and handed to
 * its listener on the main thread.
 */
public final class RequestManager
{
	private static RequestManager instance;
	private final RequestQueue queue;

	private RequestManager()
	{
		// The cache sits in a "volley" folder under the app's cache dir; the queue is started
		// here, so queued calls are dispatched at once.
		queue = new RequestQueue(new DiskBasedCache(new File(MainApplication.getInstance().getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
		queue.start();
	}

	public static synchronized RequestManager getInstance()
	{
		if (instance == null)
		{
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * onHttpStart is heard before the call is queued. The request must be an ApiRequest, since it
	 * is cast to one.
	 */
	public void addRequest(BaseRequest request)
	{
		if (request.getListener() != null)
		{
			request.getListener().onHttpStart(request);
		}
		Call call = new Call((ApiRequest) request);
		// A refresh soft-expires the entry for this URL, so Volley may still hand back the stored
		// copy and then fetch a fresh one.
		if (((ApiRequest) request).isRefresh())
		{
			queue.getCache().invalidate(call.getCacheKey(), false);
		}
		queue.add(call);
	}

	/** Drops the requests with this tag that have no reply yet. */
	public void cancel(Object tag)
	{
		// Only calls whose tag, copied from the request in Call, equals this one are dropped; a
		// null tag drops nothing.
		if (tag != null)
		{
			queue.cancelAll(tag);
		}
	}

	public static boolean isWifi(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Whether images may load in no-image mode: on Wi-Fi only. */
	public static boolean canLoadImages(Context context)
	{
		return isWifi(context);
	}

	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Counts one of the app's events (opening a video, an up, a favourite, a comment) on the server. */
	public void onEvent(String eventId)
	{
		// Id 0 and no listener, so nothing hears about this call; as a POST the event goes in the
		// body.
		ApiRequest request = new ApiRequest(0, null);
		request.setUrl(UrlConfig.HOST + "stat/event");
		request.setMethod(BaseRequest.METHOD_POST);
		request.addParam("event", eventId);
		addRequest(request);
	}

	/**
	 * The signed-in user's "mine" page config (reader and setting ids).
	 */
	public void requestMineInfo(int requestId, String token, HttpListener listener)
	{
		ApiRequest request = new ApiRequest(requestId, listener);
		request.setUrl(UrlConfig.HOST + "user/mineinfo");
		request.addParam("token", token);
		addRequest(request);
	}

	private static final class Call extends Request<String>
	{
		private final ApiRequest request;

		Call(ApiRequest request)
		{
			super(request.getMethod() == BaseRequest.METHOD_POST ? Method.POST : Method.GET, urlOf(request), null);
			this.request = request;
			setShouldCache(request.shouldCache());
			// One attempt with the request's timeout: zero retries and backoff 1, so a slow server
			// ends in a TimeoutError, not a repeat.
			setRetryPolicy(new DefaultRetryPolicy(request.getTimeout(), 0, 1f));
			setTag(request.getTag());
		}

		/**
		 * Any method other than METHOD_POST is sent as a GET with the params in the query, e.g.
		 * "h/x" with token=abc becomes "h/x?token=abc"; a POST keeps the bare URL and sends the
		 * params as a form body through getParams.
		 */
		private static String urlOf(BaseRequest request)
		{
			if (request.getMethod() == BaseRequest.METHOD_POST)
			{
				return request.getUrl();
			}
			Uri.Builder builder = Uri.parse(request.getUrl()).buildUpon();
			for (Map.Entry<String, String> param : request.getParams().entrySet())
			{
				builder.appendQueryParameter(param.getKey(), param.getValue());
			}
			return builder.build().toString();
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError
		{
			return request.getParams();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response)
		{
			try
			{
				// The charset comes from the Content-Type header, UTF-8 when it names none; the
				// cache headers set how long the disk cache keeps the body.
				return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
						HttpHeaderParser.parseCacheHeaders(response));
			}
			catch (UnsupportedEncodingException e)
			{
				return Response.error(new VolleyError(e));
			}
		}

		@Override
		protected void deliverResponse(String body)
		{
			// The parsed value is stored before the listener is told, so onHttpResponse can read
			// it from the request.
			try
			{
				request.setResponse(request.parse(request, body));
			}
			catch (HttpError e)
			{
				fail(e);
				return;
			}
			catch (Exception e)
			{
				// Any other parse failure becomes a server-type error with code -1; a null message
				// turns into the text "null".
				fail(new HttpError(HttpError.TYPE_SERVER, -1, String.valueOf(e.getMessage()), null));
				return;
			}
			if (request.getListener() != null)
			{
				request.getListener().onHttpResponse(request);
			}
		}

		@Override
		public void deliverError(VolleyError error)
		{
			// The code is the HTTP status when the server answered, -1 otherwise; every failure
			// but a timeout, a non-2xx reply included, is typed as network.
			int code = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
			fail(new HttpError(error instanceof TimeoutError ? HttpError.TYPE_TIMEOUT : HttpError.TYPE_NETWORK, code,
					String.valueOf(error.getMessage()), null));
		}

		/**
		 * Stored on the request first so onHttpError can read it.
		 */
		private void fail(HttpError error)
		{
			request.setError(error);
			if (request.getListener() != null)
			{
				request.getListener().onHttpError(request);
			}
		}
	}
}
