package com.baoyz.swipemenulistview;

/*
 * Stand-in for SwipeMenuListView's menu creator (the library was on jcenter only).
 */
public interface SwipeMenuCreator
{
	void create(SwipeMenu menu);
}
