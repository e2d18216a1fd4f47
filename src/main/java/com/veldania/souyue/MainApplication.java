package com.veldania.souyue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldania.juli.application.JuliInit;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;

import java.util.List;

/**
 * The application: holds the one instance, the tab-bar config and the image loader.
 */
public class MainApplication extends Application
{
	private static MainApplication instance;

	public static MainApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first, because getInstance returns null until this runs.
		instance = this;
		initImageLoader();
		// The ad library starts with the app, after the image loader; its id and secret come from
		// the app's strings.
		JuliInit.init(this, getString(R.string.juli_app_id), getString(R.string.juli_app_secret), 1);
	}

	public List<CloudingConfigBean.CloudingTab> getTabBarConfigList()
	{
		return CloudingConfigBean.getInstance(this).getTabBarConfigList();
	}

	/**
	 * (Re)starts the image loader, so that a changed image setting takes effect: with the image
	 * switch off, no image is downloaded.
	 */
	public void initImageLoader()
	{
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited())
		{
			// A second init is ignored while a loader is running, so the old one is destroyed
			// first.
			loader.destroy();
		}
		loader.init(ImageLoaderConfiguration.createDefault(this));
		// With downloads denied, images already cached still show.
		loader.denyNetworkDownloads(!PreferenceUtils2.isImageSwitchOn(this));
	}
}
