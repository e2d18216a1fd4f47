package request;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Subscribes the user to a column (interest), which publishing to it requires. The server answers
 * 700 when the column is subscribed already.
 */
public class HttpRequest extends BaseApiRequest
{
	public HttpRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "interest/subscribe";
	}

	/**
	 * The caller passes the token in here. It is not read from the signed-in user.
	 */
	public void setParams(String token, String interestId, String opSource)
	{
		addParams("token", token);
		addParams("interest_id", interestId);
		addParams("opSource", opSource);
	}
}
