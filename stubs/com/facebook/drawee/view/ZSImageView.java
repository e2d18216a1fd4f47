package com.facebook.drawee.view;

/*
 * Stand-in for the image view of the image library (Fresco-based in the maker's build): an
 * ImageView that shows its placeholder, then loads its URL through Universal Image Loader.
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ZSImageView extends ImageView
{
	private String imageUrl;
	private float aspectRatio;

	/** The bitmap of this URL in the loader's memory cache, or null. */
	public static Bitmap getCachedBitmap(String url)
	{
		if (!ImageLoader.getInstance().isInited())
		{
			return null;
		}
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return cached.isEmpty() ? null : cached.get(0);
	}

	/** Width over height; the height follows the width. */
	public void setAspectRatio(float aspectRatio)
	{
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (aspectRatio > 0)
		{
			setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
		}
	}

	public ZSImageView(Context context)
	{
		super(context);
	}

	public ZSImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Shows the options' placeholder, then the image at url; the listener may be null. */
	public void setImageUrl(String url, ZSImageOptions options, ZSImageListener listener)
	{
		imageUrl = url;
		if (options.placeholder != 0)
		{
			setImageResource(options.placeholder);
		}
		if (url != null && !url.isEmpty() && ImageLoader.getInstance().isInited())
		{
			ImageLoader.getInstance().displayImage(url, this, new DisplayImageOptions.Builder()
					.showImageOnLoading(options.placeholder).showImageOnFail(options.placeholder).build());
		}
		if (listener != null)
		{
			listener.onRequested(url);
		}
	}

	public String getImageUrl()
	{
		return imageUrl;
	}
}
