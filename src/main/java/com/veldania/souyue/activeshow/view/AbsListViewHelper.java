package com.veldania.souyue.activeshow.view;

import android.widget.AbsListView;

/**
 * @ClassName AbsListViewHelper
 * 
 */

public final class AbsListViewHelper {

	/**
	 * A null or empty list counts as at the top. Otherwise the first row must be in view and its
	 * top must not sit above the list's top edge.
	 */
	public static boolean isListAtTop(AbsListView listView) {
		// should always be a direct child of the AbsListView
		return listView == null || listView.getChildCount() <= 0
				|| listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}
}
