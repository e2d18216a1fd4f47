package com.veldania.souyue.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/**
 * The app's update: the new version found (updateBean) and its download's progress, shown as a
 * notification.
 */
public class UpdateNewVersion
{
	/**
	 * One fixed id, so each progress update replaces the same notification.
	 */
	private static final int NOTIFICATION_ID = 1536;

	/** The new version being downloaded; null when there is none. */
	public static UpdateBean updateBean;

	/**
	 * precent runs from 0 to 100, against the maximum of 100 set below.
	 */
	public void setPrecent(int precent)
	{
		Context context = MainApplication.getInstance();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists keeps it, so doing this on every call is
		// harmless.
		manager.createNotificationChannel(new NotificationChannel("update", context.getString(R.string.app_name),
				NotificationManager.IMPORTANCE_LOW));
		manager.notify(NOTIFICATION_ID, new Notification.Builder(context, "update").setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(R.string.app_name)).setProgress(100, precent, false).build());
	}

	/** A new version: where to download it. */
	public static class UpdateBean
	{
		private final String url;

		public UpdateBean(String url)
		{
			this.url = url;
		}

		public String getUrl()
		{
			return url;
		}
	}
}
