package com.veldania.juli.advert;

import android.content.Context;

/**
 * A picture ad. Only the factory creates one; the banner shows through BannerView.
 */
public class BannerAd
{
	private final Context context;

	public BannerAd(Context context)
	{
		this.context = context;
	}
}
