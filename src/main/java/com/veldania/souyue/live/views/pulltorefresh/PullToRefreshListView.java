package com.veldania.souyue.live.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The live lists' pull-to-refresh ListView. Its list carries one header row, so the callers' data
 * rows start at position 1, and no footer.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The list carries the framework id android.R.id.list, so lookups by that id find it.
		listView.setId(android.R.id.list);
		// The empty, unselectable header shifts every data row down by one: data row 0 sits at
		// position 1.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// This view never supplies context-menu info.
		return null;
	}
}
