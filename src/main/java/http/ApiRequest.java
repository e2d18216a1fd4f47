package http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.net.ApiResponse;

/**
 * A request to the app's JSON API: the reply is an envelope {head: {status, statusMessage}, body},
 * and a status other than 200 is an error.
 */
public class ApiRequest extends BaseRequest
{
	private String url;
	/**
	 * Starts at 0, which is METHOD_GET.
	 */
	private int method;
	private JsonObject responseJson;
	private boolean shouldCache;
	/**
	 * In milliseconds: 30 seconds unless set otherwise.
	 */
	private int timeout = 30000;
	private boolean refresh;

	public ApiRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public int getMethod()
	{
		return method;
	}

	public void setMethod(int method)
	{
		this.method = method;
	}

	public int getTimeout()
	{
		return timeout;
	}

	/** How long to wait for the reply, in milliseconds. */
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public boolean isRefresh()
	{
		return refresh;
	}

	/** Hands over a cached reply first, then fetches the reply again. */
	public void setRefresh(boolean refresh)
	{
		this.refresh = refresh;
	}

	public void addParam(String key, String value)
	{
		getParams().put(key, value);
	}

	public boolean shouldCache()
	{
		return shouldCache;
	}

	public void setShouldCache(boolean shouldCache)
	{
		this.shouldCache = shouldCache;
	}

	public void setResponseJson(JsonObject responseJson)
	{
		this.responseJson = responseJson;
	}

	/** Turns the reply's text into what getResponse() hands the listener. */
	public Object parse(ApiRequest request, String body) throws Exception
	{
		// The reply must be a JSON object. Any other reply throws here, before the status is
		// checked.
		JsonObject json = (JsonObject) new JsonParser().parse(body);
		request.setResponseJson(json);
		// Throws for any status other than 200, so no ApiResponse is returned in that case.
		handleResult(request);
		return new ApiResponse(json);
	}

	protected void handleResult(ApiRequest request) throws HttpError
	{
		// Reads the json that parse stored on the request, so setResponseJson must come first.
		ApiResponse response = new ApiResponse(request.responseJson);
		if (response.getStatus() != 200)
		{
			// The error carries the status, the server's statusMessage and the whole response.
			throw new HttpError(HttpError.TYPE_SERVER, response.getStatus(), response.optString("statusMessage"), response);
		}
	}
}
