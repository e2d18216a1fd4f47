package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout whose top part a drag reveals; here only named by RefreshStateView, so a plain frame.
 */
public class DragTopLayout extends FrameLayout
{
	public DragTopLayout(Context context, AttributeSet attrs)
	{
		// Only the XML constructor exists, so the view can be inflated but not built in code.
		super(context, attrs);
	}
}
