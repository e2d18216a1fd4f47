/*
 * Builds a POST request that deletes a comment on a circle post. It sends the comment id with the
 * circle's keyword, srp id and post type, plus the signed-in user's token.
 */
package request;

import com.veldania.souyue.utils.UserManager;

import http.BaseApiRequest;
import http.HttpListener;

/**
 * Deletes one of the signed-in user's comments (40025) on a post.
 */
public class CircleDeleteRequest extends BaseApiRequest
{
	public CircleDeleteRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
		setMethod(METHOD_POST);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "circle/comment/delete";
	}

	/**
	 * Call this before the request is sent. The token is read from UserManager at this moment, and
	 * postType is sent as its decimal string.
	 */
	public void setParams(String keyword, String srpId, String replyId, int postType)
	{
		addParams("keyword", keyword);
		addParams("srp_id", srpId);
		addParams("comment_id", replyId);
		addParams("post_type", String.valueOf(postType));
		addParams("token", UserManager.getInstance().getToken());
	}
}
