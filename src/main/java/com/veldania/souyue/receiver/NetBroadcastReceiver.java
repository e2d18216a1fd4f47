/*
 * Handles connectivity changes by refreshing image-loading and network state, then sending an
 * ordered "net_status_action" broadcast that reports the connection as phone-only, Wi-Fi or none.
 * Phone-only reports share one static timestamp and are limited to one per second. On any
 * connectivity change it also restarts the background APK download service while a download is
 * flagged as running and update info exists. A second action carries a percentage string, which is
 * parsed and passed to a new UpdateNewVersion instance.
 */
package com.veldania.souyue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.BaseItemHolder;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.service.download.DownloadService;
import com.veldania.souyue.utils.UpdateNewVersion;
import com.veldania.souyue.utils.StringUtils;

/**
 * 网络状态改变时的广播接收器
 * 
 */
public class NetBroadcastReceiver extends BroadcastReceiver
{
	/**
	 * 上次发送手机网络广播的时间，一秒内重复的切换不再发送
	 */
	private static long lastBroadcastTime = 0;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			Log.d("callback", "网络广播发生改变");
			PhotoUtils.updateNetworkState();
			BaseItemHolder.reloadImageConfig();
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// A state stays null when getNetworkInfo returns null for that type, and the branches
			// below then send nothing for the cases that need both states.
			NetworkInfo wifiInfo = null, mobileInfo = null;
			NetworkInfo.State wifiState = null, mobileState = null;
			wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null)
				wifiState = wifiInfo.getState();
			mobileInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null)
				mobileState = mobileInfo.getState();
				
			// This branch means cellular is connected and Wi-Fi is not.
			if (null != wifiState && null != mobileState && wifiState != NetworkInfo.State.CONNECTED
					&& mobileState == NetworkInfo.State.CONNECTED)
			{
				boolean isTooFrequence = false;	//是否过于频繁
				long currentTime = System.currentTimeMillis();
				// If the last phone broadcast was at 10,000 ms and this one at 10,600 ms, the 600
				// ms gap is under 1000, so nothing is sent and the timestamp stays at 10,000; a
				// gap of 1000 ms or more sends and stores the new time.
				if (currentTime - lastBroadcastTime < 1000) {
					isTooFrequence = true;
				} else {
					lastBroadcastTime = currentTime;
				}
				
				// 非wifi连接
				if (!isTooFrequence) {
					Intent statusIntent = new Intent();
					statusIntent.setAction("net_status_action");
					statusIntent.putExtra("net_status", "net_status_phone");
					context.sendOrderedBroadcast(statusIntent, null);
				}
			}
			else if (null != wifiState && wifiState == NetworkInfo.State.CONNECTED)
			{
				// wifi 连接
				Intent statusIntent = new Intent();
				statusIntent.setAction("net_status_action");
				statusIntent.putExtra("net_status", "net_status_wifi");
				context.sendOrderedBroadcast(statusIntent, null);
			}
			else if (null != wifiState && null != mobileState && wifiState != NetworkInfo.State.CONNECTED
					&& mobileState != NetworkInfo.State.CONNECTED)
			{
				// 当前无网络
				Intent statusIntent = new Intent();
				// Reached only when both states are known and neither is connected; if Wi-Fi is
				// not connected and the mobile state is null, no status broadcast is sent.
				statusIntent.setAction("net_status_action");
				statusIntent.putExtra("net_status", "net_status_no");
				context.sendOrderedBroadcast(statusIntent, null);
			}
			
			// 正在后台下载新版本APK时，重新启动下载服务
			if (DownloadService.isDownloading && UpdateNewVersion.updateBean != null) {
				// This runs after every connectivity change while the flags hold, not only on
				// reconnection, and passes the stored update URL with the app name as title.
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(MainApplication.getInstance(), DownloadService.class);
				serviceIntent.setAction("DOWNLOAD_NEW_VERSION_BACKGROUND");
				serviceIntent.putExtra("url", UpdateNewVersion.updateBean.getUrl());
				serviceIntent.putExtra("title", MainApplication.getInstance().getString(R.string.app_name));
				MainApplication.getInstance().startService(serviceIntent);
			}
		}
		else if (action.equals("android.net.conn.DOWNLOADINFO"))
		{
			String percent = intent.getStringExtra("ACITON_NAME_PERCENT");
			if (!StringUtils.isEmpty(percent))
			{
				// The extra must hold a decimal integer, for example "42" becomes 42; empty
				// strings are skipped by the check above.
				int precent = Integer.parseInt(percent);
				UpdateNewVersion update = new UpdateNewVersion();
				update.setPrecent(precent);
			}
		}
	}
}
