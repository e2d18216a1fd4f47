package com.baoyz.swipemenulistview;

/*
 * Stand-in for SwipeMenuListView's menu item (the library was on jcenter only): one button of a
 * row's menu.
 */

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem
{
	Drawable background;
	int width;
	String title;
	int titleSize;
	int titleColor;

	public SwipeMenuItem(Context context)
	{
	}

	public void setBackground(Drawable background)
	{
		this.background = background;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/** In sp. */
	public void setTitleSize(int titleSize)
	{
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor)
	{
		this.titleColor = titleColor;
	}
}
