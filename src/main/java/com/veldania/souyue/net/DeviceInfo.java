/*
 * Static helpers that read device facts through the application context from MainApplication: ids,
 * app version, location, network type, operator, address and screen size. The constants are set
 * when the class loads, so MainApplication must exist by the first access. getAppVersion,
 * getLocation and getNetworkIp catch their failures and return fallbacks: an empty string, 0 and
 * 0, and an empty string.
 */
package com.veldania.souyue.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.veldania.souyue.MainApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the app tells the servers about the device it runs on.
 */
public final class DeviceInfo
{
	/**
	 * Read from the app's resources at class load; if MainApplication.getInstance() is not ready
	 * then, class initialisation fails.
	 */
	public static final String appName = MainApplication.getInstance().getString(com.veldania.souyue.R.string.app_name);
	public static final String deviceName = Build.MODEL;
	public static final String osName = "Android";
	public static final String osVersion = Build.VERSION.RELEASE;

	private DeviceInfo()
	{
	}

	private static Context context()
	{
		return MainApplication.getInstance();
	}

	/** The device's id: the Android id, as apps can no longer read the IMEI. */
	public static String getImei()
	{
		return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersion()
	{
		try
		{
			// Returns this package's versionName. Any exception, such as a missing package entry,
			// gives an empty string.
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/** Longitude and latitude of the last known place, or 0 and 0. */
	public static double[] getLocation()
	{
		try
		{
			LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
			// Reads only the network provider's cached fix and requests no new one, so the result
			// can be stale or absent.
			Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null)
			{
				return new double[] {location.getLongitude(), location.getLatitude()};
			}
		}
		catch (SecurityException noPermission)
		{
		}
		// Reached with no cached fix or no location permission; at this point callers cannot tell
		// 0,0 apart from a real place.
		return new double[] {0, 0};
	}

	public static String getNetworkOperator()
	{
		return ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	/** "WIFI", "MOBILE" and so on; null when offline. */
	public static String getNetworkType()
	{
		NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}

	public static String getNetworkIp()
	{
		try
		{
			// Walks the interfaces in the order the system lists them and returns the first
			// non-loopback IPv4 address, skipping IPv6. With no match, or on any exception, the
			// result is empty.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(face.getInetAddresses()))
				{
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return "";
	}

	/** The screen's size in pixels, "width*height". */
	public static String getActivePix()
	{
		DisplayMetrics metrics = context().getResources().getDisplayMetrics();
		// Example: a 1080 by 1920 screen gives "1080*1920".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public static String getDeviceModel()
	{
		return Build.MODEL;
	}
}
