/*
 * Checks BannerShow.requestBannerView against StandIn's server. A good request yields a banner
 * whose show is reported as ad 201 with format 0. A tap on that banner enqueues one download and
 * reports a click with its trans_id. A request made after the secret is replaced yields no banner.
 */
package com.veldania.juli.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.veldania.juli.AdServer;
import com.veldania.juli.advert.BannerView;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.souyue.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BannerShowTest
{
	/**
	 * A one-slot array lets the lambda store the banner it is given.
	 */
	private final BannerView[] banner = new BannerView[1];
	private boolean answered;

	private void request(Activity activity) throws Exception
	{
		new BannerShow().requestBannerView(activity, new MonitorParams(), bannerView -> {
			banner[0] = bannerView;
			answered = true;
		});
		// Waits until the callback has run, whether or not it brought a banner.
		StandIn.await(() -> answered);
	}

	@Test
	public void theBannerShowsTheFirstAdAndATapDownloadsIt() throws Exception
	{
		StandIn.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Counts the reports first, so the wait below sees a new one.
		int shows = AdServer.reports("adshow").size();
		request(activity);
		StandIn.await(() -> AdServer.reports("adshow").size() > shows);
		assertEquals("201", AdServer.last("adshow").get("ad_app_id").getAsString());
		assertEquals("0", AdServer.last("adshow").get("ad_format").getAsString());
		int clicks = AdServer.reports("adclick").size();
		banner[0].performClick();
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, Shadows.shadowOf(manager).getRequestCount());
		StandIn.await(() -> AdServer.reports("adclick").size() > clicks);
		assertEquals("5201", AdServer.last("adclick").get("trans_id").getAsString());
	}

	@Test
	public void aRefusedRequestGivesNoBanner() throws Exception
	{
		StandIn.start();
		// The secret is replaced before the request, so the server refuses it and the callback
		// leaves the slot null.
		JuliInit.secrect = "not the secret";
		request(Robolectric.setupActivity(Activity.class));
		assertNull(banner[0]);
	}
}
