/*
 * Drives the network change receiver. change() sets wifi and mobile state on the shadow
 * ConnectivityManager, sends CONNECTIVITY_ACTION, idles the main looper and collects the
 * net_status extra of every net_status_action broadcast sent so far. The first test checks the
 * order of the statuses and that PhotoUtils records wifi. The second marks an update download as
 * running and checks that a network change restarts the download service with the update url and
 * the app title. Running that service must then show a progress notification at 100.
 */
package com.veldania.souyue.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.service.download.DownloadService;
import com.veldania.souyue.utils.UpdateNewVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static NetworkInfo info(int type, boolean connected)
	{
		// Builds a NetworkInfo of the given type with matching detailed and plain state, subtype 0
		// and available set to true.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** Switches the network and delivers the change; returns the net_status values sent so far. */
	private List<String> change(boolean wifi, boolean mobile)
	{
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Wifi wins over mobile as the active network; with neither connected there is no active
		// network.
		connectivity.setActiveNetworkInfo(wifi ? info(ConnectivityManager.TYPE_WIFI, true)
				: mobile ? info(ConnectivityManager.TYPE_MOBILE, true) : null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> statuses = new ArrayList<String>();
		// The broadcasts accumulate, so each result includes the statuses of earlier changes.
		for (Intent sent : shadowOf(app).getBroadcastIntents())
		{
			if ("net_status_action".equals(sent.getAction()))
			{
				statuses.add(sent.getStringExtra("net_status"));
			}
		}
		return statuses;
	}

	@Test
	public void aChangeUpdatesTheImageStateAndSendsTheNetStatusPhoneAtMostOnceASecond()
	{
		assertEquals("[net_status_wifi]", change(true, false).toString());
		assertTrue(PhotoUtils.isWifi());
		// The first switch to mobile sends net_status_phone; the repeat right after adds nothing,
		// so only one phone entry shows.
		change(false, true);
		assertEquals("[net_status_wifi, net_status_phone]", change(false, true).toString());
		assertEquals("[net_status_wifi, net_status_phone, net_status_no]", change(false, false).toString());
	}

	@Test
	public void duringAnUpdateDownloadAChangeRestartsItAndItsPercentShowsAsProgress() throws Exception
	{
		StandIn.start();
		String url = app.getString(R.string.server_host) + "feed/update.apk";
		UpdateNewVersion.updateBean = new UpdateNewVersion.UpdateBean(url);
		// Marks an update download as running so the change has something to restart.
		DownloadService.isDownloading = true;
		change(true, false);
		Intent restart = shadowOf(app).getNextStartedService();
		assertEquals("DOWNLOAD_NEW_VERSION_BACKGROUND", restart.getAction());
		assertEquals(url, restart.getStringExtra("url"));
		assertEquals(app.getString(R.string.app_name), restart.getStringExtra("title"));

		// Cleared before the service is started by hand with the restart intent.
		DownloadService.isDownloading = false;
		Robolectric.buildService(DownloadService.class, restart).create().startCommand(0, 1);
		// Waits on the flag, then idles the main looper so posted notification updates run.
		StandIn.await(() -> !DownloadService.isDownloading);
		shadowOf(Looper.getMainLooper()).idle();
		// The notification with id 1536 carries the download progress, which reads 100 for a
		// finished download.
		Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1536);
		assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
		// Reset so the static update bean does not carry over into other tests.
		UpdateNewVersion.updateBean = null;
	}
}
