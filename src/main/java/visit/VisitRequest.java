package visit;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Counts a visit of a video; the reply holds its visits so far (visitNum).
 */
public class VisitRequest extends BaseApiRequest
{
	public VisitRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/visit";
	}

	/**
	 * Each request that is sent counts one more visit.
	 */
	public void setParams(String token, String signId)
	{
		addParams("token", token);
		addParams("signId", signId);
	}
}
