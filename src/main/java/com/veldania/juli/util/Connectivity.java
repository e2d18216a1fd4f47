/*
 * Reports whether the device is online: true only when there is an active network and it is
 * connected, and false when there is no active network.
 */
package com.veldania.juli.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online.
 */
public final class Connectivity
{
	private Connectivity()
	{
	}

	public static boolean isConnected(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
