/*
 * Builds a dark-grey frame that holds a centre-cropped image at 40% opacity, with white text
 * centred over it. setLoadingState shows or hides the frame, sets the text and loads the picture
 * through the shared ImageLoader.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The loading cover of a live: the host's picture, dimmed, under a line of text.
 */
public class LiveBlurImageLoadingView extends FrameLayout
{
	private final ImageView image;
	private final TextView text;

	public LiveBlurImageLoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// At 0.4 alpha the dark-grey frame background shows through the picture, which is what
		// dims it.
		image.setAlpha(0.4f);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setLoadingState(int visibility, String imageUrl, String loadingText)
	{
		setVisibility(visibility);
		text.setText(loadingText);
		// An empty or null URL leaves the last loaded picture in place, so only the text and
		// visibility change.
		if (!TextUtils.isEmpty(imageUrl))
		{
			ImageLoader.getInstance().displayImage(imageUrl, image);
		}
	}
}
