package request;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A user's up, down or favourite on a list row; the reply holds the row's new count and whether
 * the user's mark is now set.
 */
public class ItemActionRequest extends BaseApiRequest
{
	private final String action;

	public ItemActionRequest(int requestId, HttpListener listener, String action)
	{
		super(requestId, listener);
		this.action = action;
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		// The action becomes the last part of the path. For example, action "up" gives item/up.
		return getBaseUrl() + "item/" + action;
	}

	public void setParams(long id, String token)
	{
		addParams("id", String.valueOf(id));
		addParams("token", token);
	}
}
