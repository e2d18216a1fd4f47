/*
 * Shows a list of image beans as swipeable pages, one center-cropped network image per page, and
 * passes taps to an optional listener. The constructor fixes the height and installs an inner
 * adapter that reads the items field on every call. setFocusData therefore only swaps that field
 * and tells the adapter to redraw.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner row's pictures, one page each; a tap on a page goes to the click listener.
 */
public class BannerView extends ViewPager
{
	public interface BannerClickListener
	{
		void onItemClick(SigleBigImgBean item, int position);
	}

	private List<SigleBigImgBean> items = new ArrayList<SigleBigImgBean>();
	private BannerClickListener bannerClickListener;

	public BannerView(Context context)
	{
		super(context);
		// Height is half the display width: on a 1080-pixel-wide screen the banner is 540 pixels
		// tall.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDisplayMetrics().widthPixels / 2));
		setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position)
			{
				ZSImageView image = new ZSImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageUrl(items.get(position).getBigImgUrl(),
						ZSImageOptions.withPlaceholder(getContext(), R.drawable.default_big), null);
				image.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The listener is read at tap time, so it can be set after the pages
						// exist.
						if (bannerClickListener != null)
						{
							bannerClickListener.onItemClick(items.get(position), position);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
	}

	public void setFocusData(List<SigleBigImgBean> focus)
	{
		// A null list becomes an empty one, so getCount never sees null; a non-null list is used
		// as given.
		items = focus == null ? new ArrayList<SigleBigImgBean>() : focus;
		getAdapter().notifyDataSetChanged();
	}

	public void setBannerClickListener(BannerClickListener bannerClickListener)
	{
		this.bannerClickListener = bannerClickListener;
	}
}
