package subscriberequest;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Ends the user's subscription to a circle; the reply's body has a result, 200 when it is done.
 */
public class CancelSubscribeRequest extends BaseApiRequest
{
	public CancelSubscribeRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "interest/cancel";
	}

	public void setSubscribeParams(String srpId, String token, String opSource)
	{
		// The key is spelled srpId here, not srp_id as in the circle requests, so keep each as it
		// is.
		addParams("srpId", srpId);
		addParams("token", token);
		addParams("opSource", opSource);
	}
}
