package com.veldania.souyue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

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
			// 15 s to connect and 15 s between reads. Past either, the attempt ends with null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try (InputStream in = connection.getInputStream())
			{
				// decodeStream returns null for data it cannot read as an image.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				// The stream is closed first, then the connection is let go.
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			// Every failure here, whether a bad url, a network error or an HTTP error, comes back
			// as null.
			return null;
		}
	}

	/** How far a photo file is turned, by its EXIF orientation: 0, 90, 180 or 270. */
	public static int getRotationDegree(String path)
	{
		try
		{
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					// Flips and transposes are read as 0 too.
					return 0;
			}
		}
		catch (java.io.IOException e)
		{
			// An unreadable file counts as not turned.
			return 0;
		}
	}
}
