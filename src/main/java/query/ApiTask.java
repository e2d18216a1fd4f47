/*
 * Queues one uncached HTTP call per ajax, POST when the params carry a body entity, GET otherwise,
 * with the given headers. Raw reply bytes go through the task's parser, and the result plus a
 * status reach the handler's named method by reflection.
 */
package query;

import android.content.Context;

import ajax.HttpResponseStatus;
import ajax.ResponseParser;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to a server on Volley: the params' "%entity" is the raw body of a POST (a GET without
 * it); the reply goes through the parser to the handler's method of the callback's name, which
 * takes (String url, result, HttpResponseStatus). A failed call hands it a null result and code -101.
 */
public class ApiTask
{
	/**
	 * Static, so every task shares one queue; it is created and started on the first ajax, under
	 * the class lock.
	 */
	private static RequestQueue queue;
	private ResponseParser parser;

	/** A task of the app of this context; all tasks share one queue. */
	public ApiTask(Context context)
	{
	}

	public void setParser(ResponseParser parser)
	{
		this.parser = parser;
	}

	public ApiTask ajax(String url, Map<String, Object> params, Class<?> type, Object handler, String callback,
			boolean refresh, Map<String, String> headers, String userAgent)
	{
		synchronized (ApiTask.class)
		{
			if (queue == null)
			{
				queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
				queue.start();
			}
		}
		HttpEntity entity = (HttpEntity) params.get("%entity");
		Map<String, String> allHeaders = new HashMap<String, String>();
		if (headers != null)
		{
			allHeaders.putAll(headers);
		}
		// A non-empty userAgent replaces any "User-Agent" given in headers.
		if (userAgent != null && userAgent.length() > 0)
		{
			allHeaders.put("User-Agent", userAgent);
		}
		queue.add(new Call(url, entity, allHeaders, new HttpResponseStatus().setUrl(url).refresh(refresh), type, handler, callback));
		return this;
	}

	/**
	 * Inner, not static: it reads the task's parser when the reply is delivered, so setParser must
	 * have run by then, and a later setParser applies to calls still pending.
	 */
	private final class Call extends Request<byte[]>
	{
		private final HttpEntity entity;
		private final Map<String, String> headers;
		private final HttpResponseStatus status;
		private final Class<?> type;
		private final Object handler;
		private final String callback;

		Call(String url, HttpEntity entity, Map<String, String> headers, HttpResponseStatus status, Class<?> type,
				Object handler, String callback)
		{
			super(entity == null ? Method.GET : Method.POST, url, null);
			this.entity = entity;
			this.headers = headers;
			this.status = status;
			this.type = type;
			this.handler = handler;
			this.callback = callback;
			setShouldCache(false);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError
		{
			return headers;
		}

		@Override
		public String getBodyContentType()
		{
			// Takes the entity's own Content-Type when it has one, else Volley's default.
			return entity == null || entity.getContentType() == null ? super.getBodyContentType()
					: entity.getContentType().getValue();
		}

		@Override
		public byte[] getBody() throws AuthFailureError
		{
			try
			{
				return entity == null ? null : EntityUtils.toByteArray(entity);
			}
			catch (Exception e)
			{
				// getBody may only throw AuthFailureError, so a failure reading the entity is
				// rethrown as one, which fails the call.
				throw new AuthFailureError(e.getMessage());
			}
		}

		@Override
		protected Response<byte[]> parseNetworkResponse(NetworkResponse response)
		{
			// Bytes are passed on undecoded; the parser is told to read them as UTF-8.
			return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(byte[] data)
		{
			status.setCode(200);
			hand(parser.parse(getUrl(), type, "UTF-8", data, status));
		}

		@Override
		public void deliverError(VolleyError error)
		{
			status.setCode(-101).setMessage(String.valueOf(error.getMessage()));
			hand(null);
		}

		private void hand(Object result)
		{
			// The status is finished before the handler runs, on both the success and the failure
			// path.
			status.finish();
			try
			{
				// The handler needs a public method named callback with exactly the parameter
				// types (String, type, HttpResponseStatus); if lookup or the call fails, the trace
				// is printed and the handler hears nothing.
				handler.getClass().getMethod(callback, String.class, type, HttpResponseStatus.class)
						.invoke(handler, getUrl(), result, status);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
