package com.tencent.rtmp.ui;

/*
 * Stand-in for the live-video SDK's video view, which cannot be had here: a plain black View that
 * the pusher and player stand-ins are attached to; it shows no picture.
 */

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, unlike the SDK's FrameLayout.
 */
public class TXCloudVideoView extends View
{
	public TXCloudVideoView(Context context)
	{
		this(context, null);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}
}
