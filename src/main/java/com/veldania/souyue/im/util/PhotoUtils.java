package com.veldania.souyue.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.PreferenceUtils2;

import http.RequestManager;

/**
 * Shows avatars and photos; in no-image mode they load on Wi-Fi only.
 */
public final class PhotoUtils
{
	public enum UriType
	{
		HTTP
	}

	/**
	 * Cached Wi-Fi state. It stays false until updateNetworkState first runs, so no-image mode
	 * shows placeholders until then.
	 */
	private static boolean wifi;

	private PhotoUtils()
	{
	}

	/** Reads the network state again after it changed. */
	public static void updateNetworkState()
	{
		wifi = RequestManager.isWifi(MainApplication.getInstance());
	}

	public static boolean isWifi()
	{
		return wifi;
	}

	public static void showImage(UriType type, String url, ImageView view, DisplayImageOptions options)
	{
		// In no-image mode off Wi-Fi, only the loading placeholder is set and nothing is fetched.
		if (PreferenceUtils2.isNoImageMode(MainApplication.getInstance()) && !wifi)
		{
			view.setImageDrawable(options.getImageOnLoading(view.getResources()));
		}
		else
		{
			ImageLoader.getInstance().displayImage(url, view, options);
		}
	}
}
