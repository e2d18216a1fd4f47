/*
 * Exercises JuliReceiver through broadcasts. The first test queues three reports while offline and
 * checks they land in the PreferenceUtils upload store. It then restores the network and sends a
 * Wi-Fi connected broadcast, expecting each report to reach the server with its original trans_id
 * and the store to empty. The second marks a JuliDownLoadManager download as successful and
 * broadcasts its completion, expecting an APK install intent. It then calls onReceive directly
 * with a package-added intent to check the install toast.
 */
package com.veldania.juli.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.veldania.juli.AdServer;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.download.JuliDownLoadManager;
import com.veldania.juli.request.report.AppData;
import com.veldania.juli.util.PreferenceUtils;
import com.veldania.souyue.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuliReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void wifiConnectingSendsTheQueuedReportsAsTheyWere() throws Exception
	{
		StandIn.start();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so it can be restored before the reconnect broadcast.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the report calls below cannot send, so each is kept in the upload
		// store instead.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		AppData.getInstance().setAdClickData(new Gson().fromJson("{\"ad_app_id\":\"101\",\"trans_id\":\"5101\"}", AdvertBean.class), 1);
		AppData.getInstance().setAdDownloadData(new Gson().fromJson("{\"ad_app_id\":\"201\",\"trans_id\":\"5201\"}", AdvertBean.class), 0);
		AppData.getInstance().setOpenAppData();
		// Three stored entries: one click, one download and one open.
		assertEquals(3, PreferenceUtils.getUploadData(app).size());
		// Counts are taken before reconnecting, so the wait only passes on reports resent by the
		// receiver.
		int clicks = AdServer.reports("adclick").size();
		int downloads = AdServer.reports("addownload").size();
		int opens = AdServer.reports("openapp").size();
		// The active network is restored before the broadcast so the resent reports can go out.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
		// The extra carries a connected Wi-Fi NetworkInfo built by the shadow, which is what the
		// receiver reads from this action.
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)));
		StandIn.await(() -> AdServer.reports("adclick").size() > clicks && AdServer.reports("addownload").size() > downloads
				&& AdServer.reports("openapp").size() > opens);
		// The trans_id values are the ones queued offline, showing the stored data is sent as it
		// was and not rebuilt.
		assertEquals("5101", AdServer.last("adclick").get("trans_id").getAsString());
		assertEquals("5201", AdServer.last("addownload").get("trans_id").getAsString());
		// An empty store shows every queued entry was removed after sending.
		assertTrue(PreferenceUtils.getUploadData(app).isEmpty());
	}

	@Test
	public void aFinishedDownloadStartsItsInstallerAndTheInstallIsTold() throws Exception
	{
		// The URL is never fetched; the shadow DownloadManager only records the request, and its
		// status is set by hand below.
		long id = JuliDownLoadManager.getInstance(app).download("http://127.0.0.1/ads/app.apk");
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Shadows.shadowOf(Shadows.shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper runs work the receiver posted before the started activity is
		// read.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// Robolectric's manifest receivers match actions only, so an intent with data goes to the receiver itself.
		new JuliReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader"))
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// The expected text is the fixed prefix joined directly to the package name from the
		// intent's data, with no space.
		assertEquals("install completecom.example.reader", ShadowToast.getTextOfLatestToast());
	}
}
