package com.veldania.souyue.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The lower page of a two-page detail: its comment list, with the views laid over it.
 */
public class CPairSecondListView extends FrameLayout
{
	/**
	 * Null until setHost is called, because the constructor does not set it.
	 */
	private Activity host;

	public CPairSecondListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setHost(Activity host)
	{
		this.host = host;
	}
}
