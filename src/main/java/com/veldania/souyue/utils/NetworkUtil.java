/*
 * Tells whether the device has a connected network, asking the connectivity service through the
 * application instance.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldania.souyue.MainApplication;

public final class NetworkUtil
{
	private NetworkUtil()
	{
	}

	public static boolean isNetworkAvailable()
	{
		NetworkInfo info = ((ConnectivityManager) MainApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives a null info, which reads as offline.
		return info != null && info.isConnected();
	}
}
