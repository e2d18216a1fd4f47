package com.facebook.drawee.view;

/*
 * Stand-in for the image view of the image library (Fresco-based in the maker's build): an
 * ImageView that shows its placeholder, then loads its URL through Universal Image Loader.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZSImageView extends ImageView
{
	private String imageUrl;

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
