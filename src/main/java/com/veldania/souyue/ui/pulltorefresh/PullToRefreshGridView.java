package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;

/**
 * A pull-to-refresh GridView; layouts name it in place of a GridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	/**
	 * Only the inflating constructor, with the default Mode.PULL_DOWN_TO_REFRESH.
	 */
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gets the container's attributes, so grid settings in the layout apply to the inner grid.
	 */
	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The attributes carry this view's id too; the inner grid gets its own.
		gridView.setId(android.R.id.list);
		return gridView;
	}

	/**
	 * The container reports no menu info of its own.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return null;
	}
}
