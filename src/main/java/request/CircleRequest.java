package request;

import com.veldania.souyue.utils.UserManager;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * A circle post's detail (40024): its circle, owner, channel tabs, edit state and comment count,
 * as the signed-in user sees it.
 */
public class CircleRequest extends BaseApiRequest
{
	public CircleRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "circle/detail";
	}

	/**
	 * The user id is read when the params are set, so the detail is as the user signed in then
	 * sees it.
	 */
	public void setParams(String postId, String srpId, int postType)
	{
		addParams("blog_id", postId);
		addParams("srp_id", srpId);
		addParams("post_type", String.valueOf(postType));
		addParams("user_id", UserManager.getInstance().getUserId());
	}
}
