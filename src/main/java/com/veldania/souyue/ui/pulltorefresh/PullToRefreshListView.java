package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; layouts name it in place of a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The mode is set before the header is laid out, for lists made in code.
	 */
	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	/**
	 * Gets the container's attributes, so list settings in the layout apply to the inner list.
	 */
	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The attributes carry this view's id too; the inner list gets its own.
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * A long press on a row reaches the inner ListView, which gives that row's menu info; this
	 * container itself has none.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return null;
	}
}
