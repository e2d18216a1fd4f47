/*
 * Opens CommonWebActivity the way a caller would, through invoke and the intent it starts for a
 * result. It then checks the page title, how links are routed and the page's script bridge.
 * shouldOverrideUrlLoading keeps links on the page's own host inside the WebView; other hosts and
 * intent: links are started as new activities, and the loaded URL stays the same for them. The
 * bridge, looked up by the name JavascriptInterface, reports payment results that set the activity
 * result and finish it, and it saves images into the public Pictures folder.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest
{
	private CommonWebActivity open()
	{
		// The intent comes from what invoke started on a plain caller, so the test covers the
		// extras invoke writes.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CommonWebActivity.invoke(caller, "http://127.0.0.1/pay", "Pay", 10002);
		Intent intent = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
	}

	private static String toast()
	{
		// Toasts here use a custom view, so the text is read from toast_tv in that view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
	}

	@Test
	public void linksOfThePagesSiteLoadInPlaceAndOtherSitesAndAPayAppLinkGoOut()
	{
		CommonWebActivity activity = open();
		assertEquals("Pay", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
		ShadowWebView web = Shadows.shadowOf((WebView) activity.findViewById(R.id.live_web_content));
		assertEquals("http://127.0.0.1/pay", web.getLastLoadedUrl());
		WebViewClient client = web.getWebViewClient();
		// Same host as the first page, so the link loads in place.
		client.shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.live_web_content), "http://127.0.0.1/next");
		assertEquals("http://127.0.0.1/next", web.getLastLoadedUrl());
		// Another site does not get the page's bridge: the system opens it.
		client.shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.live_web_content), "http://other.example/page");
		Intent away = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, away.getAction());
		assertEquals("http://other.example/page", away.getDataString());
		assertEquals("http://127.0.0.1/next", web.getLastLoadedUrl());
		// An intent: URI is parsed into an intent with the alipays scheme and the browsable
		// category before it is started.
		client.shouldOverrideUrlLoading((WebView) activity.findViewById(R.id.live_web_content),
				"intent://platformapi/startApp?appId=1#Intent;scheme=alipays;end");
		Intent out = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("alipays", out.getScheme());
		assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://127.0.0.1/next", web.getLastLoadedUrl());
		activity.findViewById(R.id.goBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thePageReportsPaymentAndSavesImages() throws Exception
	{
		StandIn.start();
		CommonWebActivity paid = open();
		CommonWebActivity.WebViewInterface bridge = (CommonWebActivity.WebViewInterface) Shadows.shadowOf(
				(WebView) paid.findViewById(R.id.live_web_content)).getJavascriptInterface("JavascriptInterface");
		Thread page = new Thread(() -> bridge.doPaySuccess(1)); // as the WebView's bridge thread calls it
		page.start();
		page.join();
		// Draining the main looper runs the work the bridge thread left for it, and only then is
		// the toast read.
		ShadowLooper.idleMainLooper();
		assertEquals("支付成功", toast());
		assertEquals(1101, Shadows.shadowOf(paid).getResultCode());
		assertTrue(paid.isFinishing());

		// Code 2 counts as a cancel, giving the cancel toast and RESULT_CANCELED. Here the bridge
		// is called straight from the test thread.
		CommonWebActivity cancelled = open();
		((CommonWebActivity.WebViewInterface) Shadows.shadowOf((WebView) cancelled.findViewById(R.id.live_web_content))
				.getJavascriptInterface("JavascriptInterface")).doPaySuccess(2);
		assertEquals("支付取消", toast());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancelled).getResultCode());
		assertTrue(cancelled.isFinishing());

		// The image URL is under server_host. The saved copy keeps the file name and is read right
		// after the call returns; it must match the file under stubs/data/web/feed byte for byte.
		bridge.doSaveImages(paid.getString(R.string.server_host) + "feed/photo.png");
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/web/feed/photo.png").toPath()), Files.readAllBytes(saved.toPath()));
	}
}
