/*
 * Downloads the url extra on a background thread into update.apk in the cache, broadcasting the
 * percent after each chunk; the static flag refuses a second download while one runs.
 */
package com.veldania.souyue.service.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's new version (action DOWNLOAD_NEW_VERSION_BACKGROUND, extras url and title)
 * into the cache, broadcasting its percent as android.net.conn.DOWNLOADINFO.
 */
public class DownloadService extends Service
{
	public static volatile boolean isDownloading;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Ignores other actions, a null intent and a second start while downloading.
		if (intent != null && "DOWNLOAD_NEW_VERSION_BACKGROUND".equals(intent.getAction()) && !isDownloading)
		{
			isDownloading = true;
			final String url = intent.getStringExtra("url");
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					download(url);
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	private void download(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Minus one when the server sends no length, in which case each broadcast reports 0.
			int length = connection.getContentLength();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(new File(getCacheDir(), "update.apk")))
			{
				byte[] buffer = new byte[1024];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0;)
				{
					out.write(buffer, 0, n);
					done += n;
					// Sent as a string after each chunk: of 2048 bytes, the first 1024 give 50;
					// done is a long so done * 100 does not overflow.
					sendBroadcast(new Intent("android.net.conn.DOWNLOADINFO").setPackage(getPackageName())
							.putExtra("ACITON_NAME_PERCENT", String.valueOf(length > 0 ? done * 100 / length : 0)));
				}
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs after success or failure, so a failed download never blocks the next.
			isDownloading = false;
			stopSelf();
		}
	}
}
