package com.veldania.souyue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers.
 */
public final class BitmapUtils
{
	private BitmapUtils()
	{
	}

	/** Fetches and decodes an image; null when it cannot be had. Not on the main thread. */
	public static Bitmap downloadBitmap(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try (InputStream in = connection.getInputStream())
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
