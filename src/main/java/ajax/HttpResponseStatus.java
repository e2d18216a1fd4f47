package ajax;

/**
 * The state of one call to a server, handed to its callback with the reply: the url, the result
 * code (200, or -101 when the call failed) and message, and what the caller put in extra.
 */
public class HttpResponseStatus
{
	public String extra;
	public String requestUrl;
	public String baseUrl;
	private String url;
	private boolean refresh;
	/**
	 * The code is 200 until setCode changes it.
	 */
	private int code = 200;
	private String message;
	private boolean done;

	/**
	 * The setters return this so that a status can be built in one chain.
	 */
	public HttpResponseStatus setUrl(String url)
	{
		this.url = url;
		return this;
	}

	public String getUrl()
	{
		return url;
	}

	/** Whether the call fetched the reply again rather than taking a cached one. */
	public HttpResponseStatus refresh(boolean refresh)
	{
		this.refresh = refresh;
		return this;
	}

	public HttpResponseStatus setCode(int code)
	{
		this.code = code;
		return this;
	}

	public int getCode()
	{
		return code;
	}

	public HttpResponseStatus setMessage(String message)
	{
		this.message = message;
		return this;
	}

	public String getMessage()
	{
		return message;
	}

	/** Marks the call as over. */
	public void finish()
	{
		done = true;
	}
}
