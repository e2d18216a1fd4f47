/*
 * Builds the comments request and turns its reply into a two-item list. setParams adds the page's
 * url, origin, last comment id, circle, type and sign id, together with the fixed page size. parse
 * first lets the base class read the reply's envelope, then decodes the body's comments and hot
 * arrays with the same list type, in that order.
 */
package com.veldania.souyue.video;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.net.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import http.ApiRequest;
import http.BaseApiRequest;
import http.HttpListener;

/**
 * A page of a page's comments (40018), five after the comment lastId; the reply is the list
 * [comments, hot comments], the hot ones on the first page only.
 */
public class CommentListRequest extends BaseApiRequest
{
	private static final int PAGE_SIZE = 5;

	public CommentListRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "circle/comments";
	}

	public void setParams(String url, int from, long lastId, String srpId, String keyword, int type, String signId)
	{
		addParams("url", url);
		addParams("from", String.valueOf(from));
		addParams("last_id", String.valueOf(lastId));
		addParams("srp_id", srpId);
		addParams("keyword", keyword);
		addParams("type", String.valueOf(type));
		addParams("sign_id", signId);
		addParams("psize", String.valueOf(PAGE_SIZE));
	}

	@Override
	public Object parse(ApiRequest request, String body) throws Exception
	{
		ApiResponse response = (ApiResponse) super.parse(request, body);
		Type type = new TypeToken<List<CommentsForCircleAndNews>>()
		{
		}.getType();
		List<Object> lists = new ArrayList<Object>();
		// Callers read index 0 for the comments and index 1 for the hot ones, so this order must
		// match theirs.
		lists.add(new Gson().fromJson(response.getBodyObject().get("comments"), type));
		lists.add(new Gson().fromJson(response.getBodyObject().get("hot"), type));
		return lists;
	}
}
