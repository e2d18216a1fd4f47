/*
 * Checks WebGridFragment inside MainActivity. The news tab's web view loads a page whose query
 * carries the current user, and it reloads when the user changes. The "afb" variant stores mine
 * info for the signed-in user. The "huiai" variant shows a donate button that needs login. Page
 * clicks reach the fragment through its JavaScript interface. AppConfig.variant is static and is
 * set per test, then reset afterwards.
 */
package com.veldania.souyue.ydypt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.standin.LoginActivity;

import config.AppConfig;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebGridFragmentTest
{
	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	/**
	 * Resets the static variant so that later tests run with the default.
	 */
	@After
	public void tearDown()
	{
		AppConfig.variant = "";
	}

	private static WebGridFragment tab(ActivityController<MainActivity> controller)
	{
		return (WebGridFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab-news");
	}

	@Test
	public void loadsTheTabPageWithUserParamsAndReloadsWhenTheUserChanges() throws Exception
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowWebView web = Shadows.shadowOf(tab(controller).webView);
		String url = web.getLastLoadedUrl();
		// Signed out, userid is empty and anonymous is 0.
		assertTrue(url, url.startsWith(UrlConfig.HOST + "tab/news.html?userid=&anonymous=0&"));
		assertTrue(url, url.contains("&pfAppName=com.veldania.souyue&appname=Souyue&"));
		// Fetches the loaded URL from the server to confirm it serves the expected page.
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8"))
		{
			assertTrue(page.useDelimiter("\\A").next().contains("Headlines from the stand-in server"));
		}
		long id = LoginActivity.signIn("ann").userId();
		// After sign-in, a pause and resume reloads with the user id, anonymous=1, and username
		// and token at the end.
		controller.pause().resume();
		url = web.getLastLoadedUrl();
		assertTrue(url, url.contains("?userid=" + id + "&anonymous=1&"));
		assertTrue(url, url.endsWith("&username=ann&token=token-ann"));
		// Once the web view shows a different page, resuming with the same user leaves it there,
		// so reloads follow user changes only.
		tab(controller).webView.loadUrl("about:blank");
		controller.pause().resume();
		assertEquals("about:blank", web.getLastLoadedUrl());
	}

	@Test
	public void afbVariantStoresTheMineInfoOfTheSignedInUser() throws Exception
	{
		AppConfig.variant = "afb";
		LoginActivity.signIn("ann");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The mine info is stored asynchronously, so the test waits for MINE_JSON before checking
		// the reader and setting ids.
		StandIn.await(() -> PreferenceUtils2.getString("MINE_JSON", null) != null);
		assertEquals("reader-100", PreferenceUtils2.getString("READER_ID", null));
		assertEquals("setting-200", PreferenceUtils2.getString("SETTING_ID", null));
	}

	@Test
	public void huiaiDonateButtonAsksForLoginThenOpensTheDonatePage()
	{
		AppConfig.variant = "huiai";
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View donate = activity.findViewById(R.id.huiai_lejuan);
		assertEquals(View.VISIBLE, donate.getVisibility());
		donate.performClick();
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		LoginActivity.signIn("ann");
		donate.performClick();
		Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(UrlConfig.getHuiaiHost() + "webHtml/ljAdd", page.getDataString());
	}

	@Test
	public void pageClicksOnTheTabReachTheFragment()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The isMallPay click is handled on the main looper, and since nobody is signed in it ends
		// in login.
		tab(controller).webView.getJavascriptInterface().onJSClick("{category:'isMallPay', url:'/mall/order-1'}");
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
