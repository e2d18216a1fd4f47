package detail;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A video's counts (ups, downs, comments) and the user's marks on it (up, down, favourite).
 */
public class CommentCountRequest extends BaseApiRequest
{
	/**
	 * No method is set, so this goes as GET, the 0 that ApiRequest's method starts at.
	 */
	public CommentCountRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/count";
	}

	/**
	 * The token names the user whose marks come back with the counts.
	 */
	public void setParams(String token, String url, String signId)
	{
		addParams("token", token);
		addParams("url", url);
		addParams("signId", signId);
	}
}
