package http;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the app: what to send (url, method, params) and, once done, its parsed response
 * or its error, handed to its listener.
 */
public abstract class BaseRequest
{
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private final int requestId;
	private HttpListener listener;
	/**
	 * A LinkedHashMap keeps params in the order they were added. A key added twice keeps its first
	 * place and takes the last value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	/**
	 * Kept apart from params, so the same key can appear in both without clashing.
	 */
	private final Map<String, Object> localParams = new HashMap<String, Object>();
	private Object response;
	private HttpError error;
	private Object tag;

	protected BaseRequest(int requestId, HttpListener listener)
	{
		this.requestId = requestId;
		this.listener = listener;
	}

	public abstract String getUrl();

	/** 0 for GET, 1 for POST. */
	public abstract int getMethod();

	public int getRequestId()
	{
		return requestId;
	}

	public HttpListener getListener()
	{
		return listener;
	}

	public void setListener(HttpListener listener)
	{
		this.listener = listener;
	}

	public Map<String, String> getParams()
	{
		return params;
	}

	public Object getResponse()
	{
		return response;
	}

	/**
	 * Package-private, so only code in http sets the response or the error.
	 */
	void setResponse(Object response)
	{
		this.response = response;
	}

	public HttpError getError()
	{
		return error;
	}

	void setError(HttpError error)
	{
		this.error = error;
	}

	public Object getTag()
	{
		return tag;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	/** Keeps a value with the request for the handler of its reply; it is not sent. */
	public void putParam(String key, Object value)
	{
		localParams.put(key, value);
	}

	public Object getParam(String key)
	{
		return localParams.get(key);
	}
}
