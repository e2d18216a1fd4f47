package com.veldania.souyue.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the tab pages.
 */
public class CustomViewPager extends ViewPagerWithTips
{
	/**
	 * Only the inflating constructor, so it is used from layouts and not built from a context
	 * alone.
	 */
	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
