/*
 * After startWatch registers it, each close-dialogs broadcast's reason goes to the listener:
 * "homekey" to onHomePressed, "assist" to onHomeLongPressed and "recentapps" to onRecentApps.
 * Other reasons are ignored.
 */
package com.veldania.souyue.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the Home key, its long press and the recent-apps key, from the system's close-dialogs
 * broadcast and its reason.
 */
public class HomeKeyWatcher extends BroadcastReceiver
{
	public interface OnHomeListener
	{
		void onHomePressed();

		void onHomeLongPressed();

		void onRecentApps();
	}

	private final Context context;
	private OnHomeListener listener;

	public HomeKeyWatcher(Context context)
	{
		this.context = context;
	}

	public void setOnHomeListener(OnHomeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * setOnHomeListener must be called first, because onReceive calls the listener without a null
	 * check.
	 */
	public void startWatch()
	{
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch()
	{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so call this once per startWatch.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason))
		{
			listener.onHomePressed();
		}
		else if ("assist".equals(reason))
		{
			listener.onHomeLongPressed();
		}
		else if ("recentapps".equals(reason))
		{
			listener.onRecentApps();
		}
	}
}
