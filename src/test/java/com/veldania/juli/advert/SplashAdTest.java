/*
 * Drives SplashAd under Robolectric against StandIn's server and reads the reports it receives
 * through AdServer. A first show with an empty cache starts a service. Running RefreshService with
 * that intent stores ad 101. A second show then takes the ad from the cache, reports an adshow and
 * adds an overlay window. The tests tap skip, a web ad or a download ad and check the events, the
 * started activity or download, and the reports. An ad cached without an image fails.
 */
package com.veldania.juli.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.juli.AdServer;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.service.RefreshService;
import com.veldania.juli.ui.activity.JuliWebViewActivity;
import com.veldania.juli.util.PreferenceUtils;
import com.veldania.souyue.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest
{
	/**
	 * Records the listener callbacks in order, as strings that the tests compare as a whole.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		activity = Robolectric.setupActivity(Activity.class);
	}

	private SplashAd show()
	{
		MonitorParams params = new MonitorParams();
		params.setPfAppName("com.veldania.souyue");
		SplashAd ad = new SplashAd(activity, params).setShowTimes(60000);
		ad.setSplashListener(new SplashAd.SplashListener()
		{
			public void onFailedToReceivedAd(SplashAd splashAd, String code)
			{
				events.add("failed " + code);
			}

			public void onFinishAd(SplashAd splashAd)
			{
				events.add("finish");
			}

			public void onReceivedAd(SplashAd splashAd)
			{
				events.add("received");
			}
		});
		ad.show();
		return ad;
	}

	private List<android.view.View> overlays()
	{
		// Lists the views added through the application's window manager, which is where the test
		// finds the splash overlay.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)))
				.getViews();
	}

	/** Fills the cache from the server, as an empty cache does. */
	private void fillCache() throws Exception
	{
		show();
		// The service start may arrive later, so the test waits until one is queued before taking
		// its intent.
		StandIn.await(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedService() != null);
		Intent flush = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
		// Runs the service's start command by hand. That fetch is what fills the cache with ad
		// 101.
		Robolectric.buildService(RefreshService.class, flush).create().startCommand(0, 1);
		// A cache miss makes no listener call: the first show neither receives an ad nor fails.
		assertEquals("[]", events.toString());
		assertEquals("[101]", PreferenceUtils.getCacheData(activity).keySet().toString());
	}

	private ViewGroup showCached() throws Exception
	{
		// Counts the adshow reports first, so the wait below sees this show's report and not an
		// earlier one.
		int shows = AdServer.reports("adshow").size();
		show();
		StandIn.await(() -> AdServer.reports("adshow").size() > shows);
		assertEquals("[received]", events.toString());
		assertEquals("101", AdServer.last("adshow").get("ad_app_id").getAsString());
		// The window view added last is taken as this show's overlay.
		return (ViewGroup) overlays().get(overlays().size() - 1);
	}

	@Test
	public void emptyCacheFlushesThenTheCachedAdShowsUntilSkipped() throws Exception
	{
		fillCache();
		ViewGroup overlay = showCached();
		// Child 1 is read as the skip label, while child 0 is tapped as the ad itself.
		TextView skip = (TextView) overlay.getChildAt(1);
		assertEquals("跳过 >", skip.getText().toString());
		skip.performClick();
		assertEquals("[received, finish]", events.toString());
		// Skipping both finishes the splash and removes its overlay window.
		assertTrue(!overlays().contains(overlay));
	}

	@Test
	public void aTapOpensAWebAdAndReportsTheClick() throws Exception
	{
		fillCache();
		ViewGroup overlay = showCached();
		int clicks = AdServer.reports("adclick").size();
		overlay.getChildAt(0).performClick();
		Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(JuliWebViewActivity.class.getName(), page.getComponent().getClassName());
		StandIn.await(() -> AdServer.reports("adclick").size() > clicks);
		// Tapping a web ad also ends the splash with finish.
		assertEquals("[received, finish]", events.toString());
	}

	@Test
	public void aTapOnADownloadAdDownloadsItAndReportsTheDownload() throws Exception
	{
		fillCache();
		// The cached JSON of ad 101 is rewritten with type download, so the same ad takes the
		// download path when tapped.
		JsonObject ad = JsonParser.parseString(PreferenceUtils.getCacheData(activity).get("101")).getAsJsonObject();
		ad.addProperty("type", "download");
		PreferenceUtils.setCacheData("101", ad.toString(), activity);
		ViewGroup overlay = showCached();
		int downloads = AdServer.reports("addownload").size();
		overlay.getChildAt(0).performClick();
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download request is enqueued.
		assertEquals(1, Shadows.shadowOf(manager).getRequestCount());
		StandIn.await(() -> AdServer.reports("addownload").size() > downloads);
	}

	@Test
	public void anAdWithNoImageFails() throws Exception
	{
		// A cached entry that has only an id and no image.
		PreferenceUtils.setCacheData("7", "{\"ad_app_id\":\"7\"}", activity);
		show();
		// The failure with code 2001 arrives during show itself, with no wait.
		assertEquals("[failed 2001]", events.toString());
	}
}
