/*
 * download turns a URL into a DownloadManager request that saves under the public Downloads folder
 * and keeps its notification after completion. It then records the download's id alongside the URL
 * in preferences and returns the id. The instance holds only the application context, never an
 * activity.
 */
package com.veldania.juli.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.veldania.juli.util.PreferenceUtils;

/**
 * Downloads an ad's app through the system's DownloadManager and keeps the download's id, so that
 * the library's receiver knows it when it completes.
 */
public final class JuliDownLoadManager
{
	private static JuliDownLoadManager instance;
	private final Context context;

	private JuliDownLoadManager(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static synchronized JuliDownLoadManager getInstance(Context context)
	{
		// The singleton is rebuilt whenever the caller's application context differs from the one
		// it holds, so it always uses the current application context.
		if (instance == null || instance.context != context.getApplicationContext())
		{
			instance = new JuliDownLoadManager(context);
		}
		return instance;
	}

	public long download(String url)
	{
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The file name is the URL's last path segment, so a URL ending in /app.apk saves as
		// Downloads/app.apk; a URL with no path gives a null name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// Saved right after enqueue, keyed by the id's string form, so a finished download's id
		// can be matched to its URL.
		PreferenceUtils.setLoadData(String.valueOf(id), url, context);
		return id;
	}
}
