/*
 * Each broadcast starts a one-shot AMap fix with address lookup; the listener stores the address
 * in preferences and frees the client.
 */
package com.veldania.souyue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.veldania.souyue.utils.PreferenceUtils2;

/**
 * Asked to start location (com.veldania.souyue.start.location, by the event check-in list), it
 * takes one fix and keeps its address for the check-ins (KEY_ADDRESS_SIGNIN).
 */
public class LocationReceiver extends BroadcastReceiver implements AMapLocationListener
{
	/**
	 * Kept between the broadcast and the callback so the callback can free it.
	 */
	private AMapLocationClient client;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (client != null)
		{
			// Frees a client from an earlier broadcast whose fix never succeeded, so only one runs
			// at a time.
			client.onDestroy();
		}
		client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.setLocationListener(this);
		client.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
		// A fix with error code 0 is stored; any other leaves the client in place until the next
		// broadcast replaces it.
		if (location != null && location.getErrorCode() == 0)
		{
			PreferenceUtils2.putString("KEY_ADDRESS_SIGNIN", location.getAddress());
			client.onDestroy();
			client = null;
		}
	}
}
