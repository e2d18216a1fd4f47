/*
 * Drives CGridWebView's JavaScript click handling inside a bare activity. Each click passes a JSON
 * string to the interface and then idles the main looper, and the tests check which screen starts,
 * what the web view loads or what toast appears. Publish, star, mall-pay, mall-refresh and link
 * categories are covered. Signed-out clicks on the actions that need login go to login, and
 * PayStandIn.paid decides the mall-pay result and is reset after each test.
 */
package com.veldania.souyue.ydypt.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veldania.souyue.GCTV.activity.GCTVHomeActivity;
import com.veldania.souyue.GCTV.activity.GCTVSearchActivity;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.standin.LoginActivity;
import com.veldania.standin.PayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CGridWebViewTest
{
	private CGridWebView webView;
	private ShadowActivity activity;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		// The web view is set as the host's content so that it is attached before any click.
		Activity host = Robolectric.setupActivity(Activity.class);
		activity = Shadows.shadowOf(host);
		webView = new CGridWebView(host);
		host.setContentView(webView);
	}

	@After
	public void tearDown()
	{
		PayStandIn.paid = false;
	}

	/**
	 * Idling the main looper after the call runs whatever the click posts, so the effects can be
	 * asserted right away.
	 */
	private void click(String json)
	{
		webView.getJavascriptInterface().onJSClick(json);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the started activity's class name, or the action for an intent without a component,
	 * or null when nothing was started. Reading it also removes it from the queue.
	 */
	private String nextStarted()
	{
		Intent intent = activity.getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	@Test
	public void publishAsksForLoginThenSubscribesAndOpensPublishAlsoWhenSubscribedAlready() throws Exception
	{
		click("{category:'publishMsg', id:'1001', srp_id:'srp-1001'}");
		assertEquals(LoginActivity.class.getName(), nextStarted());
		LoginActivity.signIn("ann");
		// Done twice so that the second pass covers an interest already subscribed. Both passes
		// must open PublishActivity with interest_id "1001".
		for (int time = 0; time < 2; time++)
		{
			click("{category:'publishMsg', id:'1001', srp_id:'srp-1001'}");
			// Subscribing completes asynchronously, so the test waits until something has been
			// started.
			StandIn.await(() -> activity.peekNextStartedActivity() != null);
			Intent publish = activity.getNextStartedActivity();
			assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
			assertEquals("1001", publish.getStringExtra("interest_id"));
		}
	}

	@Test
	public void starClicksOpenTheStarScreens()
	{
		click("{category:'isStar', starId:'7', starUserId:'70'}");
		ShadowActivity.IntentForResult star = activity.getNextStartedActivityForResult();
		assertEquals(GCTVHomeActivity.class.getName(), star.intent.getComponent().getClassName());
		assertEquals("7", star.intent.getStringExtra("starId"));
		// The star home screen is started for a result with request code 1001.
		assertEquals(1001, star.requestCode);
		click("{category:'isStarSearch'}");
		assertEquals(GCTVSearchActivity.class.getName(), nextStarted());
	}

	@Test
	public void mallPayIsUnpaidUnlessThePaymentSaysPaid()
	{
		click("{category:'isMallPay', url:'/mall/order-1'}");
		assertEquals(LoginActivity.class.getName(), nextStarted());
		LoginActivity.signIn("ann");
		click("{category:'isMallPay', url:'/mall/order-1'}");
		// The order path is passed on as given, and the toast follows PayStandIn.paid: "Not paid"
		// while false, "Paid" once true.
		assertEquals("/mall/order-1", PayStandIn.lastOrder);
		assertEquals("Not paid", ShadowToast.getTextOfLatestToast());
		PayStandIn.paid = true;
		click("{category:'isMallPay', url:'/mall/order-2'}");
		assertEquals("Paid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mallRefreshAndOtherClicksLoadOrOpenTheirPages()
	{
		// The keys "YDYPT_MALL" and "YDYPT_RETURN_MAIL" are used exactly as spelled, and each
		// click loads the stored URL in this web view.
		PreferenceUtils2.putString("YDYPT_MALL", UrlConfig.HOST + "tab/mall.html");
		click("{category:'isContinuePay'}");
		assertEquals(UrlConfig.HOST + "tab/mall.html", Shadows.shadowOf(webView).getLastLoadedUrl());
		PreferenceUtils2.putString("YDYPT_RETURN_MAIL", UrlConfig.HOST + "tab/news.html");
		click("{category:'isReturnMall'}");
		assertEquals(UrlConfig.HOST + "tab/news.html", Shadows.shadowOf(webView).getLastLoadedUrl());
		click("{category:'afb_Refresh', url:'" + UrlConfig.HOST + "tab/circles.html'}");
		assertEquals(UrlConfig.HOST + "tab/circles.html", Shadows.shadowOf(webView).getLastLoadedUrl());
		// A link with a URL opens outside the web view as an ACTION_VIEW intent, while one without
		// a URL starts nothing.
		click("{category:'link', url:'" + UrlConfig.HOST + "tab/circles.html'}");
		assertEquals(Intent.ACTION_VIEW, nextStarted());
		click("{category:'link'}");
		assertNull(nextStarted());
	}
}
