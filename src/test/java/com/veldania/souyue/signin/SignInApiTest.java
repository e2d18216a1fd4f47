/*
 * Checks the URL and parameter map that each SignInApi request method sets up, and how parse
 * treats the head status of a reply. Each request is made on a fresh SignInApi. The expected maps
 * are compared through toString, so they also fix the order of the keys.
 */
package com.veldania.souyue.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import http.HttpError;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest
{
	@Test
	public void eachRequestNamesItsEndpointAndParams()
	{
		long id = LoginActivity.signIn("ann").userId();
		// The saved "KEY_ADDRESS_SIGNIN" preference is what the sign-in and sign-out requests send
		// as addr.
		PreferenceUtils2.putString("KEY_ADDRESS_SIGNIN", "Room 101");
		SignInApi api = new SignInApi(1, null);
		api.requestActiveList();
		assertEquals(UrlConfig.HOST + "SignApi/activelists", api.getUrl());
		assertEquals("{syname=ann}", api.getParams().toString());
		api = new SignInApi(1, null);
		api.requestActiveDetail("7");
		assertEquals(UrlConfig.HOST + "SignApi/activedetail", api.getUrl());
		assertEquals("{aid=7, syname=ann}", api.getParams().toString());
		api = new SignInApi(1, null);
		api.requestSignIn("7");
		assertEquals(UrlConfig.HOST + "SignApi/signin", api.getUrl());
		// name, nickname and syname all carry the signed-in user name "ann", and userid carries
		// the id returned by signIn.
		assertEquals("{aid=7, name=ann, sex=0, tel=, userid=" + id + ", nickname=ann, syname=ann, addr=Room 101}",
				api.getParams().toString());
		api = new SignInApi(1, null);
		api.requestSignOut("7");
		assertEquals(UrlConfig.HOST + "SignApi/signout", api.getUrl());
		// For sign-out only the addr value is checked, not the whole map.
		assertEquals("Room 101", api.getParams().get("addr"));
		api = new SignInApi(1, null);
		api.requestSignLists("7");
		assertEquals(UrlConfig.HOST + "SignApi/signlists", api.getUrl());
		assertEquals("{aid=7}", api.getParams().toString());
	}

	@Test
	public void parseKeepsTheRawReplyAndRefusesAFailedStatus() throws Exception
	{
		LoginActivity.signIn("ann");
		SignInApi api = new SignInApi(1, null);
		String reply = "{\"head\":{\"status\":200},\"code\":\"200\"}";
		// A head status of 200 makes parse return the reply string unchanged.
		assertEquals(reply, api.parse(api, reply));
		try
		{
			// A head status of 500 must throw HttpError carrying 500 as its code; fail() runs only
			// if nothing is thrown.
			api.parse(api, "{\"head\":{\"status\":500,\"statusMessage\":\"down\"}}");
			fail();
		}
		catch (HttpError e)
		{
			assertEquals(500, e.getCode());
		}
	}
}
