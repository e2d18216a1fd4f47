/*
 * Fetches a page of a star's posts and turns the reply into a list of CommunityItemData. The
 * inherited parse first builds an ApiResponse, and Gson then reads that response's body as a JSON
 * array. setParams supplies the query and must run before the request is sent.
 */
package request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.net.ApiResponse;

import java.util.List;

import http.ApiRequest;
import http.BaseApiRequest;
import http.HttpListener;

/**
 * A page of a star's posts, after the post whose displayorder is markId ("0": the newest).
 */
public class StarNewsRequest extends BaseApiRequest
{
	public StarNewsRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "star/posts";
	}

	public void setParams(String starId, String starUid, String markId, int pull)
	{
		addParams("starId", starId);
		addParams("starUid", starUid);
		addParams("markId", markId);
		// pull is sent as its decimal string. markId is passed through exactly as given.
		addParams("pull", String.valueOf(pull));
	}

	@Override
	public Object parse(ApiRequest request, String body) throws Exception
	{
		ApiResponse response = (ApiResponse) super.parse(request, body);
		// The anonymous TypeToken subclass keeps the generic List type, so Gson builds
		// CommunityItemData elements and not plain maps.
		return new Gson().fromJson(response.getBody(), new TypeToken<List<CommunityItemData>>()
		{
		}.getType());
	}
}
