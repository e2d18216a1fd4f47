package com.veldania.juli.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.veldania.juli.application.JuliInit;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device and app facts that the reports carry, read through the library's context.
 */
public final class TelephonyInfo
{
	private TelephonyInfo()
	{
	}

	/**
	 * Returns the field as it is. If the field is null, every getter that calls this throws
	 * NullPointerException.
	 */
	private static Context context()
	{
		return JuliInit.context;
	}

	public static String getDeviceName()
	{
		return Build.MODEL;
	}

	public static String getDeviceVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getApplicationName()
	{
		return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
	}

	public static String getPackageName()
	{
		return context().getPackageName();
	}

	public static int getVersionCode()
	{
		try
		{
			return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A failed lookup reports version 0 instead of throwing.
			return 0;
		}
	}

	/** The active network's type (ConnectivityManager.TYPE_*), -1 when offline. */
	public static int getNetworkTypeToInt()
	{
		NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static String getSimOperatorName()
	{
		String name = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
		// Both null and the empty string come back as null, so callers need to check only for
		// null.
		return name == null || name.isEmpty() ? null : name;
	}

	/** The first IPv4 address of the device that is not the loopback one. */
	public static String IPAnalysis()
	{
		try
		{
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(face.getInetAddresses()))
				{
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e)
		{
			Lg.d(e.toString());
		}
		// This is also the result when every address is loopback or IPv6.
		return "127.0.0.1";
	}

	public static String getScreenWidthAndHeight()
	{
		DisplayMetrics metrics = context().getResources().getDisplayMetrics();
		// Width comes first, e.g. "1080x1920" on a 1080 by 1920 portrait screen. The metrics
		// follow the current orientation, so the same screen in landscape gives "1920x1080".
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/** The IMEI needs a privileged permission since Android 10: the Android id stands for it. */
	public static String getDeviceId()
	{
		return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLocalMacAddress()
	{
		return ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress();
	}
}
