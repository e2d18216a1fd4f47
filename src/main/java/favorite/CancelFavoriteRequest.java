/*
 * Builds the POST that removes a video from the user's favourites: the constructor fixes the
 * method, and setParams fills the form before sending.
 */
package favorite;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Takes a video, by its share URL, off the user's favourites.
 */
public class CancelFavoriteRequest extends BaseApiRequest
{
	public CancelFavoriteRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "video/detail/unfavorite";
	}

	public void setParams(String token, String url, int type, int from)
	{
		addParams("token", token);
		// As with adding a favourite, the share URL is sent under "id".
		addParams("id", url);
		addParams("type", String.valueOf(type));
		addParams("from", String.valueOf(from));
	}
}
