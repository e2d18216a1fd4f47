package com.veldania.juli.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The library's receiver: a Wi-Fi state change sends the queued reports, a finished download
 * starts its installer, an installed package is told.
 */
public class JuliReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
		{
			BroadcastUtil.getDownloadStatus(intent, context);
		}
		else if (Intent.ACTION_PACKAGE_ADDED.equals(action))
		{
			BroadcastUtil.getInstallStatus(intent, context);
		}
		else
		{
			// Every action not matched above is taken as a Wi-Fi state change, so a new action
			// must get its own branch before this one.
			BroadcastUtil.setUploadByWifiStatus(intent, context);
		}
	}
}
