package statistics;

import android.content.Context;

import com.veldania.souyue.net.UrlConfig;

import http.ApiRequest;
import http.RequestManager;

/**
 * Sends a report on a post to the server (19007: a user reports a circle's post), without waiting
 * for the reply.
 */
public final class StatisticsReporter
{
	private StatisticsReporter()
	{
	}

	public static void report(int requestId, Context context, long interestId, long blogId, String userId, int type)
	{
		// No listener is given, so the reply is never handled and a failed report goes unnoticed.
		ApiRequest request = new ApiRequest(requestId, null);
		// The URL is built from UrlConfig.HOST directly, not from getBaseUrl as in the API request
		// classes.
		request.setUrl(UrlConfig.HOST + "circle/report");
		request.setMethod(ApiRequest.METHOD_POST);
		request.addParam("interest_id", String.valueOf(interestId));
		request.addParam("blog_id", String.valueOf(blogId));
		request.addParam("user_id", userId);
		request.addParam("type", String.valueOf(type));
		RequestManager.getInstance().addRequest(request);
	}
}
