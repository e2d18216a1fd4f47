package com.veldania.juli.application;

import android.content.Context;

import com.veldania.juli.advert.BannerView;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.factory.AdvertFactory;
import com.veldania.juli.request.report.AppData;

import java.util.List;

/**
 * Asks the ad server for the banner ads (a format-0 flush) and hands the caller a banner of the
 * first, or null when there is none.
 */
public class BannerShow implements AppData.AppDataListener
{
	public interface BannerShowCallBack
	{
		void requestBannerViewCallBack(BannerView bannerView);
	}

	private Context context;
	private MonitorParams params;
	private BannerShowCallBack callBack;

	public void requestBannerView(Context context, MonitorParams params, BannerShowCallBack callBack)
	{
		// Kept for the reply, which comes later through onSuccess or onError.
		this.context = context;
		this.params = params;
		this.callBack = callBack;
		AppData.getInstance().setYDYData(params);
		AppData.getInstance().setAppDataListener(this);
		// Format 0 asks for banner ads.
		AppData.getInstance().setAdFlushData(context, "", 0);
	}

	@Override
	public void onSuccess(List adBeans)
	{
		BannerView bannerView = AdvertFactory.getInstance().getBannerView(context, params);
		// Only the first ad is shown.
		bannerView.show((AdvertBean) adBeans.get(0));
		callBack.requestBannerViewCallBack(bannerView);
	}

	@Override
	public void onError(String msg)
	{
		// The callback must accept null.
		callBack.requestBannerViewCallBack(null);
	}
}
