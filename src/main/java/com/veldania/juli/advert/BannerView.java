/*
 * show keeps the ad and starts loading its image; the show report is sent only from
 * onLoadingComplete, so a load that never completes sends no show report. Every report first puts
 * the monitor parameters given at construction on the shared AppData, then records the event. A
 * tap on a download ad starts the download and sends a download report as well as the click
 * report; a web ad opens in the library's web view; any other type only reports the click.
 */
package com.veldania.juli.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.download.JuliDownLoadManager;
import com.veldania.juli.request.report.AppData;
import com.veldania.juli.ui.activity.JuliWebViewActivity;

/**
 * A banner ad: shows its ad's image, reports the show once it has loaded, and opens the ad on a
 * tap (a page, or a download) with a click report, as the splash ad does.
 */
public class BannerView extends ImageView implements View.OnClickListener
{
	private final MonitorParams ydyParams;
	private AdvertBean advertBean;

	public BannerView(Context context, MonitorParams monitorParams)
	{
		super(context);
		this.ydyParams = monitorParams;
		// Lets the view resize to keep the loaded image's aspect ratio.
		setAdjustViewBounds(true);
		setOnClickListener(this);
	}

	public void show(AdvertBean advertBean)
	{
		this.advertBean = advertBean;
		AppData.imgloader.displayImage(advertBean.getImg_url(), this, AppData.options, new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingComplete(String url, View view, Bitmap bitmap)
			{
				AppData.getInstance().setYDYData(ydyParams);
				// Reads the field, not a captured copy, so if show is called again before this
				// load ends, the report names the newer ad.
				AppData.getInstance().setAdShowData(BannerView.this.advertBean, 0);
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		// onClick needs show to have run first, since advertBean is null until then.
		if ("download".equals(advertBean.getType()))
		{
			JuliDownLoadManager.getInstance(getContext()).download(advertBean.getEvent_url());
			AppData.getInstance().setYDYData(ydyParams);
			AppData.getInstance().setAdDownloadData(advertBean, 0);
		}
		else if ("web".equals(advertBean.getType()))
		{
			JuliWebViewActivity.launch(getContext(), advertBean.getEvent_url());
		}
		AppData.getInstance().setYDYData(ydyParams);
		AppData.getInstance().setAdClickData(advertBean, 0);
	}
}
