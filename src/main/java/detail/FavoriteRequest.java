/*
 * Builds the POST that adds a video to the user's favourites: the constructor fixes the method,
 * getUrl appends the favourite path to the base host, and setParams fills the form before sending.
 */
package detail;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Adds a video, by its share URL, to the user's favourites.
 */
public class FavoriteRequest extends BaseApiRequest
{
	public FavoriteRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/favorite";
	}

	public void setParams(String category, String url, String token, int from, String srpId, String keyword,
			String title, String imageUrl)
	{
		addParams("category", category);
		// The video's share URL is sent under the key "id".
		addParams("id", url);
		addParams("token", token);
		addParams("from", String.valueOf(from));
		addParams("srpId", srpId);
		addParams("keyword", keyword);
		addParams("title", title);
		addParams("image", imageUrl);
	}
}
