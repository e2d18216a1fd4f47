/*
 * Tests AppData's report and ad paths after JuliInit.init with the app id and secret from
 * resources. A closeapp report goes to the default URL until the monitor list is loaded, then to
 * the monitor URL. With a wrong secret the report is refused and queued in PreferenceUtils under
 * an upload_closeapp_ key. Other tests cover ad lists fetched earlier, listener delivery and a
 * keyword with special characters.
 */
package com.veldania.juli.request.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldania.juli.AdServer;
import com.veldania.juli.application.JuliInit;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.util.PreferenceUtils;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest
{
	private void init()
	{
		// init must run before any report so AppData has the id and secret it signs with.
		JuliInit.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.juli_app_id),
				RuntimeEnvironment.getApplication().getString(R.string.juli_app_secret), 1);
	}

	private void closeApp(String url) throws Exception
	{
		int before = AdServer.reports("closeapp").size();
		AppData.getInstance().setCloseAppData();
		StandIn.await(() -> AdServer.reports("closeapp").size() > before);
		assertEquals(url, AdServer.last("closeapp").get("url").getAsString());
	}

	@Test
	public void signedReportsGoToTheDefaultUrlThenToTheMonitorsAndARefusedOneIsQueued() throws Exception
	{
		StandIn.start();
		init();
		closeApp("/adapi/closeapp");
		// monitorDatas is filled asynchronously; waiting for it makes the next report take the
		// monitor URL.
		StandIn.await(() -> AppData.getInstance().monitorDatas != null);
		closeApp("/adapi/monitor/closeapp");
		// A wrong secret breaks the signature, so the next report is refused and kept in the
		// upload store.
		JuliInit.secrect = "not the secret";
		AppData.getInstance().setCloseAppData();
		StandIn.await(() -> !PreferenceUtils.getUploadData(RuntimeEnvironment.getApplication()).isEmpty());
		assertTrue(PreferenceUtils.getUploadData(RuntimeEnvironment.getApplication()).keySet().iterator().next()
				.startsWith("upload_closeapp_"));
	}

	@Test
	public void adgetReturnsTheAdsFetchedBefore() throws Exception
	{
		StandIn.start();
		// No ads exist before a fetch, so the first call returns null; the polling calls then
		// return the list once a fetch has completed.
		assertNull(AppData.getInstance().getAdvertData(0));
		StandIn.await(() -> AppData.getInstance().getAdvertData(0) != null);
		List<AdvertBean> ads = AppData.getInstance().getAdvertData(0);
		assertEquals("201", ads.get(0).getAd_app_id());
	}

	@Test
	public void adgetHandsTheAdsOfThisRequestToTheListener() throws Exception
	{
		StandIn.start();
		final List<List> got = new ArrayList<List>();
		AppData.getInstance().setAppDataListener(new AppData.AppDataListener()
		{
			public void onSuccess(List adBeans)
			{
				got.add(adBeans);
			}

			public void onError(String msg)
			{
			}
		});
		// The list for type 1 is checked through the listener's onSuccess rather than the return
		// value.
		AppData.getInstance().getAdvertData(1);
		StandIn.await(() -> !got.isEmpty());
		assertEquals("101", ((AdvertBean) got.get(0).get(0)).getAd_app_id());
	}

	@Test
	public void aKeywordWithSpacesAmpersandsAndChineseIsSentSigned() throws Exception
	{
		StandIn.start();
		MonitorParams params = new MonitorParams();
		params.setKeyword("red & blue 新闻");
		AppData.getInstance().setYDYData(params);
		int before = AdServer.reports("closeapp").size();
		AppData.getInstance().setCloseAppData();
		// Only arrival is checked: passing needs the server to accept the report signed with the
		// encoded keyword.
		StandIn.await(() -> AdServer.reports("closeapp").size() > before);
	}
}
