/*
 * Static handlers fed broadcast intents. On a network change to a connected state, they replay
 * cached report data through the AppData singleton and then clear the cache. When a download
 * tracked in PreferenceUtils finishes successfully, they launch the package installer on the
 * downloaded file. An install event for tracked data shows a toast. The download and install
 * handlers act only when PreferenceUtils holds data under the download id.
 */
package com.veldania.juli.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.request.report.AppData;
import com.veldania.juli.util.PreferenceUtils;

import java.io.File;
import java.util.Map;

/**
 * @description 下载完成，安装完成 , 网络切换断报的广播实现
 */
public class BroadcastUtil {

	/**
	 * 网络切换广播接收
	 */
	public static void setUploadByWifiStatus(Intent intent, Context context) {
		// 获取联网状态的NetworkInfo对象
		Parcelable parcelableExtra = intent
				.getParcelableExtra("networkInfo");
		// Stays false when the intent carries no networkInfo extra, so nothing is replayed.
		boolean wifiConnected = false;

		if (null != parcelableExtra) {
			NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
			// 获取联网状态信息
			NetworkInfo.State state = networkInfo.getState();
			// Only the connection state is checked, so any connected network triggers the replay.
			wifiConnected = state == NetworkInfo.State.CONNECTED;
		}
		if (wifiConnected) {
			Gson gson = new Gson();
			Map<String, String> uploadData = PreferenceUtils
					.getUploadData(context);
			if (uploadData != null && !uploadData.isEmpty()) {

				for (Map.Entry<String, String> entry : uploadData.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
						continue;
					}
					// The part after the first underscore picks the report type; for example, a
					// key x_adclick gives adclick, and the key must contain at least one
					// underscore.
					String[] split = key.split("_");
					String type = split[1];
					MonitorParams monitorParams = gson.fromJson(value,MonitorParams.class);
					// The AppData fields are overwritten for each entry, so each set call below
					// works with its own entry's monitor params, and uploadType is 2 for every
					// replayed entry.
					AppData.getInstance().monitorParams = monitorParams;
					AppData.getInstance().uploadType = 2;
					if (type.equals("adshow")) {
						// Integer.valueOf throws on a null or non-numeric ad format.
						AppData.getInstance().setAdShowData(null,Integer.valueOf(monitorParams.getAd_format()));
					} else if (type.equals("adclick")) {
						AppData.getInstance().setAdClickData(null,Integer.valueOf(monitorParams.getAd_format()));
					} else if (type.equals("addownload")) {
						AppData.getInstance().setAdDownloadData(null,Integer.valueOf(monitorParams.getAd_format()));
					} else if (type.equals("openapp")) {
						AppData.getInstance().setOpenAppData();
					} else if (type.equals("closeapp")) {
						AppData.getInstance().setCloseAppData();
					}
				}
				// Clears the whole cache after the loop, including entries skipped for empty keys
				// or values and those of an unrecognised type.
				PreferenceUtils.removeUploadData(context);
			}
		}
	}

	/**
	 * 接收程序安装广播
	 * @param intent 
	 * @param context
	 */
	public static void getInstallStatus(Intent intent, Context context) {
		// Defaults to -1 when the extra is absent, and that id is then looked up as the text -1.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		String loadData = PreferenceUtils.getLoadData(String.valueOf(id),
				context);
		if (loadData != "") {
			// The scheme-specific part of the intent's data URI is appended to the toast text, so
			// getData must be non-null here.
			String data = intent.getData().getSchemeSpecificPart();
			Toast.makeText(context, "install complete" + data,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void getDownloadStatus(Intent intent, Context context) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Defaults to 0 here, unlike -1 in getInstallStatus.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		String loadData = PreferenceUtils.getLoadData(String.valueOf(id),
				context);
		if (loadData != "") {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(id);
			Cursor c = downloadManager.query(query);
			// Only the first row is read, since a query filtered by one download id matches at
			// most one download.
			if (c.moveToFirst()) {
				int columnIndex = c
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c
						.getInt(columnIndex)) {
					String uriString = c
							.getString(c
									.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					Intent installAPkIntent = new Intent(Intent.ACTION_VIEW);
					File apkFile = new File(
							uriString.replace("file://", ""));
					installAPkIntent.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					// NEW_TASK is required because the activity is started from a context that is
					// not an activity.
					installAPkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(installAPkIntent);
				}
			}
		}

	}
}
