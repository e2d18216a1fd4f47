package com.baoyz.swipemenulistview;

/*
 * Stand-in for SwipeMenuListView's menu (the library was on jcenter only): the items of one row's
 * menu.
 */

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu
{
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item)
	{
		items.add(item);
	}
}
