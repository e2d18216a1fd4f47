/*
 * Builds the POST that records a user's up on a video: the constructor fixes the method, setParams
 * fills the form, and setSignId adds the video's signId.
 */
package detail;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A user's up on a video, counted once per user under the video's signId.
 */
public class UpRequest extends BaseApiRequest
{
	public UpRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/up";
	}

	public void setParams(String keyword, String srpId, String url, String token, int from, int type, int operType,
			String title, String image, String description, String date, String source, long blogId)
	{
		addParams("keyword", keyword);
		addParams("srpId", srpId);
		// Here the share URL goes under "url"; the key "id" is kept for the signId.
		addParams("url", url);
		addParams("token", token);
		addParams("from", String.valueOf(from));
		addParams("title", title);
		addParams("blogId", String.valueOf(blogId));
	}

	/**
	 * setParams never writes "id", so this is the only place the signId enters the form.
	 */
	public void setSignId(String signId)
	{
		addParams("id", signId);
	}
}
