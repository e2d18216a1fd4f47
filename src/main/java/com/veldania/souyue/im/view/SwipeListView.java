package com.veldania.souyue.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.veldania.souyue.utils.DensityUtils;

/**
 * The IM contact list. Its rows may reveal a right view of getRightViewWidth() by a swipe when
 * swiping is on; the screens here turn it off, so it is a plain list.
 */
public class SwipeListView extends ListView
{
	/**
	 * Swiping starts on; screens call setSwipeEnabled(false).
	 */
	private boolean swipeEnabled = true;
	private final int rightViewWidth;

	public SwipeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// 80 dp turned into pixels for this device's density, fixed once at construction.
		rightViewWidth = DensityUtils.dip2px(context, 80);
	}

	public void setSwipeEnabled(boolean swipeEnabled)
	{
		this.swipeEnabled = swipeEnabled;
	}

	public int getRightViewWidth()
	{
		return rightViewWidth;
	}
}
