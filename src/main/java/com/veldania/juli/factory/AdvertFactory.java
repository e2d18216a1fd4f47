/*
 * Singleton that hands out advert objects, checking a server switch before a splash advert is
 * made. requestSplashAd sends an adSwitch request for the monitor's pfappname through ConnectUrl.
 * When the reply's code is 1, it builds a SplashAd, after pointing UrlConfig at the host read from
 * a resource, and passes it to the registered SplashAdCallBack. Any other code, or a network
 * error, passes null instead. Banner adverts are created directly without the switch.
 */
package com.veldania.juli.factory;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veldania.juli.advert.BannerAd;
import com.veldania.juli.advert.BannerView;
import com.veldania.juli.advert.SplashAd;
import com.veldania.juli.bean.AdSwitchInfo;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.request.ConnectUrl;

/**
 * 广告投放Factory，全局单例的
 */
public class AdvertFactory {

	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static AdvertFactory advertFactory;

	public interface SplashAdCallBack {
		void requestSplashAdCallBack(SplashAd splashAd);

	}

	public void setSplashAdCallBack(SplashAdCallBack callback) {
		mSplashAdCallBack = callback;
	}

	/**
	 * Read when the switch reply arrives, not when the request is sent, so a callback set after
	 * requestSplashAd still receives the result; while it is null, the result is dropped.
	 */
	private SplashAdCallBack mSplashAdCallBack;

	private AdvertFactory() {
	}

	public static AdvertFactory getInstance() {
		if (advertFactory == null) {
			synchronized (AdvertFactory.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance.
				if (advertFactory == null) {
					advertFactory = new AdvertFactory();
				}
			}
		}
		return advertFactory;
	}

	/**
	 * 开屏广告
	 * 
	 * @param context
	 * @param monitor
	 *            开屏广告的广告位置是固定的，广告类型和监控类型也是固定的，所以在创建之前需要构建好 应用串 包名 渠道号 广告位置 用户
	 *            监控类型 广告格式 ，广告源
	 */
	private SplashAd getSplashAd(Context context, MonitorParams monitor) {
		try {
			// Looks up the string resource souyue_interface_env by name in the host app's package
			// and parses it as an int. If the resource is missing or not numeric, the exception is
			// printed and UrlConfig keeps its host, but the SplashAd is still built.
			int enviroment = Integer.parseInt(context
					.getResources()
					.getString(
							context.getResources().getIdentifier(
									"souyue_interface_env", "string",
									context.getPackageName())));
			UrlConfig.setHOST(enviroment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SplashAd(context, monitor);
	}

	/**
	 * 图片广告，非视频
	 * 
	 * @param context
	 * @return
	 */
	public BannerAd getBannerAd(Context context) {
		return new BannerAd(context);
	}

	/**
	 * 视频banner
	 * 
	 * @param context
	 * @return
	 */
	public BannerView getBannerView(Context context, MonitorParams monitor) {
		return new BannerView(context, monitor);
	}

	/**
	 * 处理是否开往定向开屏广告
	 * 
	 * @param context
	 * @param monitor
	 * @return
	 */
	public AdvertFactory requestSplashAd(final Context context,
			final MonitorParams monitor) {
		//当monitor为空或app_name为空时，不处理
		if (monitor != null && !"".equals(monitor.getPfAppName())) {
			// Nothing is sent, and the callback never fires, when monitor is null or its pfAppName
			// is empty; a null pfAppName passes the check and is appended as the text null.
			String url = UrlConfig.HOST
					+ "async/adSwitch?pfappname=" + monitor.getPfAppName();
			ConnectUrl.getInstance().executeRequest(url, AdSwitchInfo.class,
					new Response.Listener<AdSwitchInfo>() {
						@Override
						public void onResponse(AdSwitchInfo response) {
							// Code 1 allows the splash advert; any other code hands the callback
							// null.
							if (response.getCode() == 1) {
								if (mSplashAdCallBack != null) {
									mSplashAdCallBack
											.requestSplashAdCallBack(getSplashAd(
													context, monitor));
								}
							} else if (mSplashAdCallBack != null) {
								mSplashAdCallBack.requestSplashAdCallBack(null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.getMessage();
							if (mSplashAdCallBack != null) {
								mSplashAdCallBack.requestSplashAdCallBack(null);
							}
						}
					});
		}	
		// Returns at once so calls can be chained; the splash result arrives later through the
		// callback.
		return this;
	}
}
