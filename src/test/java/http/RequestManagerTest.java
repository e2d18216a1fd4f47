/*
 * Sends ApiRequests through RequestManager and checks the HttpError each one ends with. A refusal
 * keeps the server's status and message, a reply that can't be read gives TYPE_SERVER, and an
 * unreachable address gives TYPE_NETWORK.
 */
package http;

import static org.junit.Assert.assertEquals;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.net.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest
{
	private HttpError send(String url) throws Exception
	{
		// A one-slot array lets the anonymous listener hand back the error. StandIn.await waits
		// until that slot is set.
		final HttpError[] error = new HttpError[1];
		ApiRequest request = new ApiRequest(1, new HttpListener()
		{
			public void onHttpStart(BaseRequest r)
			{
			}

			public void onHttpResponse(BaseRequest r)
			{
			}

			public void onHttpError(BaseRequest r)
			{
				error[0] = r.getError();
			}
		});
		request.setUrl(url);
		RequestManager.getInstance().addRequest(request);
		StandIn.await(() -> error[0] != null);
		return error[0];
	}

	@Test
	public void reportsServerStatusUnreadableRepliesAndNetworkErrors() throws Exception
	{
		StandIn.start();
		HttpError refused = send(UrlConfig.HOST + "user/mineinfo");
		assertEquals(401, refused.getCode());
		assertEquals("not signed in", refused.getMessage());
		assertEquals(HttpError.TYPE_SERVER, send(UrlConfig.HOST + "tab/news.html").getType());
		// Nothing is expected to listen on loopback port 1, so the connection fails before any
		// reply.
		assertEquals(HttpError.TYPE_NETWORK, send("http://127.0.0.1:1/").getType());
	}
}
