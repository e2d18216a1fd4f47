/*
 * send builds the request with the user id as its only parameter and queues it on the shared
 * RequestManager. getUrl appends the endpoint path to the base URL. parse lets the base class
 * unwrap the reply into an ApiResponse before Gson reads its body.
 */
package circlerequest;

import com.google.gson.Gson;
import com.veldania.souyue.activeshow.module.MyCircleListBean;
import com.veldania.souyue.net.ApiResponse;

import http.ApiRequest;
import http.BaseApiRequest;
import http.HttpListener;
import http.RequestManager;

/**
 * The user's circles and the circles recommended to them; the reply becomes a MyCircleListBean.
 */
public class MyCircleListRequest extends BaseApiRequest
{
	public MyCircleListRequest(int requestId, HttpListener listener)
	{
		super(requestId, listener);
	}

	public static void send(int requestId, HttpListener listener, String userId)
	{
		MyCircleListRequest request = new MyCircleListRequest(requestId, listener);
		request.addParams("userId", userId);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public String getUrl()
	{
		return getBaseUrl() + "interest/mine";
	}

	@Override
	public Object parse(ApiRequest request, String body) throws Exception
	{
		// The cast relies on the base parse returning an ApiResponse for this request.
		ApiResponse response = (ApiResponse) super.parse(request, body);
		return new Gson().fromJson(response.getBody(), MyCircleListBean.class);
	}
}
