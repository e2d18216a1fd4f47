package com.facebook.drawee.uil;

/*
 * Stand-in for the image library's cached-bitmap store: saves images into the phone's pictures
 * folder, from Universal Image Loader's disk cache where the app has shown them, else fetched
 * through its downloader. The pages' bridges call it off the main thread.
 */

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapStore
{
	private final Context context;

	public BitmapStore(Context context)
	{
		this.context = context;
	}

	/** Saves each image under its file name; one that cannot be had is left out. */
	public void saveImages(String[] urls)
	{
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		for (String url : urls)
		{
			File cached = ImageLoader.getInstance().isInited()
					? DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) : null;
			try (InputStream in = cached != null ? new FileInputStream(cached) : new BaseImageDownloader(context).getStream(url, null);
					OutputStream out = new FileOutputStream(new File(folder, Uri.parse(url).getLastPathSegment())))
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
				{
					out.write(buffer, 0, n);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
