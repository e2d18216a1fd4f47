package com.veldania.souyue.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The upper page of the video detail: the video's head and its related videos, scrolled on their
 * own within the screen that hosts them.
 */
public class VideoDetailGridView extends ScrollView
{
	private Activity host;

	public VideoDetailGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Null until set.
	 */
	public void setHost(Activity host)
	{
		this.host = host;
	}
}
