package http;

import com.veldania.souyue.net.UrlConfig;

/**
 * Base of the app's named API requests: each gives its url and sets its params.
 */
public abstract class BaseApiRequest extends ApiRequest
{
	/**
	 * Subclasses build their url as this host plus a path, such as host + "video/detail/up".
	 */
	protected String host = UrlConfig.HOST;

	public BaseApiRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public abstract String getUrl();

	public String getBaseUrl()
	{
		return host;
	}

	/** Whether the reply of this request may be cached. */
	public void setNeedCache(int cacheType, boolean needCache)
	{
		// Only needCache is stored.
		setShouldCache(needCache);
	}

	public void addParams(String key, String value)
	{
		addParam(key, value);
	}
}
