package detail;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A user's down on a video, counted once per user under the video's share URL.
 */
public class DownRequest extends BaseApiRequest
{
	public DownRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		// Posted, unlike the count request, which goes as GET.
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/down";
	}

	public void setParams(String keyword, String srpId, String url, String token, int from, int type, String title,
			String image, String description, String date, String source)
	{
		addParams("keyword", keyword);
		addParams("srpId", srpId);
		// The share URL goes under "id". UpRequest sends it under "url" and puts the signId under
		// "id".
		addParams("id", url);
		addParams("token", token);
		addParams("from", String.valueOf(from));
		addParams("title", title);
	}
}
