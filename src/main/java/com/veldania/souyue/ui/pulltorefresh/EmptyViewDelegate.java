package com.veldania.souyue.ui.pulltorefresh;

import android.view.View;

/**
 * A refreshable view that takes its empty view through this method instead of
 * AdapterView.setEmptyView.
 */
public interface EmptyViewDelegate {
	/**
	 * Receives the view to show when there is no data; how it is shown is up to the implementer.
	 */
	void setEmptyViewInternal(View emptyView);
}
