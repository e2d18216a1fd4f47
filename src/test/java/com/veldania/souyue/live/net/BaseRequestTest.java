/*
 * Checks the request base through LiveApi. send returns the parsed body only for a 200 reply.
 * Otherwise it returns null, leaves the reply on the request's getLastResponse, and for a 404 also
 * adds the request to api.errors. BaseResponse splits the JSON into head and body. buildParams
 * merges in the signed-in user and app fields unless the request has already set a value.
 */
package com.veldania.souyue.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.veldania.souyue.live.net.req.LiveRecordInfoRequest;
import com.veldania.souyue.live.net.req.LiveRoleSetRequest;
import com.veldania.standin.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest
{
	private final LiveApi api = new LiveApi();

	@Test
	public void repliesOpenIntoHeadAndBodyAndReachTheRightCallback() throws Exception
	{
		LoginActivity.signIn("ann");
		UserLiveListRequest list = new UserLiveListRequest(1, api);
		// Asks for the first page of user 101's lives; the second argument is null.
		list.putListParams(101, null);
		BaseResponse ok = api.send(list);
		assertEquals(200, ok.getHeadStatus());
		assertTrue(ok.isHasMore());
		// A full first page of 10 rows, with hasMore telling the caller that more pages follow.
		assertEquals(10, ok.getBodyJsonObject().getAsJsonArray("liveList").size());

		LiveRecordInfoRequest missing = new LiveRecordInfoRequest(2, api);
		missing.buildParams("nothing", "0");
		// An unknown record returns null from send, records the request in api.errors, and keeps
		// the 404 head on the request.
		assertNull(api.send(missing));
		assertSame(missing, api.errors.get(0));
		assertEquals(404, missing.getLastResponse().getHeadStatus());

		// An anonymous request to a path no server answers.
		BaseRequest noServer = new BaseRequest(3, api)
		{
			@Override
			public String getApiPath()
			{
				return "no/live/server";
			}
		};
		assertNull(api.send(noServer));
		assertEquals(0, noServer.getLastResponse().getHeadStatus());
		// With no reply, the head status stays 0 and the error info is "", not null.
		assertEquals("", noServer.getLastResponse().getErrorInfo());
	}

	@Test
	public void bodyStringGivesTheBodyObjectAsJsonText()
	{
		// The body object is written back out as JSON text, and the head is dropped.
		assertEquals("{\"liveId\":7}", new BaseResponse(null).getBodyString("{\"head\":{\"status\":200},\"body\":{\"liveId\":7}}"));
	}

	@Test
	public void paramsCarryTheSignedInUserUnlessTheRequestSetsAValue() throws Exception
	{
		long id = LoginActivity.signIn("ann").userId();
		LiveRoleSetRequest request = new LiveRoleSetRequest(1, api);
		request.putRoleParams("101", "7", "l1", "1");
		JSONObject params = new JSONObject(request.buildParams());
		// userId comes from the request's own parameters. uid and token come from the signed-in
		// user.
		assertEquals("101", params.getString("userId"));
		assertEquals(String.valueOf(id), params.getString("uid"));
		assertEquals("token-ann", params.getString("token"));
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), params.getString("appId"));
		assertEquals(Build.MODEL, params.getString("appModel"));
		assertEquals(1, params.getInt("vc"));
		// operType is the fourth argument of putRoleParams.
		assertEquals("1", params.getString("operType"));
	}
}
