/*
 * Adds list behaviour to the generic pull-to-refresh container for an AbsListView. Each
 * constructor registers this object as the list's scroll listener, and the scroll callbacks pass
 * events on to the listener given to setOnScrollListener. It tells the base class whether the list
 * is at its top or bottom, which is true whenever the adapter is missing or empty. It also places
 * an empty view in the wrapper frame and reads ptrShowIndicator, which together with the pull
 * switch gates the indicator checks in the refresh hooks.
 */
package com.veldania.souyue.live.views.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.veldania.souyue.live.R;
import com.veldania.souyue.ui.pulltorefresh.EmptyViewDelegate;

/**
 * Registers itself as the list's scroll listener and forwards events to the listener passed to
 * setOnScrollListener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements
		AbsListView.OnScrollListener {

	/**
	 * -1 means no near-end index is recorded; resetLastVisibleIndex restores it.
	 */
	private int lastVisibleIndex = -1;
	private boolean emptyViewFollowsScroll = true;

	/**
	 * The empty view held in the wrapper and given to the list, or null.
	 */
	private View emptyView;
	private AbsListView.OnScrollListener scrollListener;
	private OnLastItemVisibleListener lastItemVisibleListener;

	private boolean showIndicator;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// Calling setOnScrollListener on refreshableView directly would replace this listener. Use
		// setOnScrollListener instead.
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
		refreshableView.setOnScrollListener(this);
	}

	// ===========================================================
	// OnScrollListener
	// ===========================================================

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (null != lastItemVisibleListener) {
			// Remember the index once the item before the last one becomes visible
			final int lastVisibleItemIndex = firstVisibleItem + visibleItemCount;
			// lastVisibleItemIndex is one past the last visible position. Example: first 5, 4
			// visible, 10 items gives 9, and 9 + 1 == 10 stores 9; repeated callbacks with the
			// same value leave it unchanged.
			if (visibleItemCount > 0 && (lastVisibleItemIndex + 1) == totalItemCount
					&& lastVisibleItemIndex != lastVisibleIndex) {
				lastVisibleIndex = lastVisibleItemIndex;
			}
		}

		isIndicatorVisible();

		// The client's listener gets each event after the internal bookkeeping and is null until
		// setOnScrollListener is called.
		if (null != scrollListener) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	protected final void resetLastVisibleIndex() {
		lastVisibleIndex = -1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != scrollListener) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// An empty view that should not follow the container's scroll is moved by the opposite
		// offset so it stays put on screen.
		if (emptyView != null && !emptyViewFollowsScroll) {
			emptyView.scrollTo(-l, -t);
		}
	}

	// ===========================================================
	// Adapter
	// ===========================================================
	public final void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		refreshableView.setOnItemClickListener(onItemClickListener);
	}

	public final void setEmptyView(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

		// Passing null removes the current empty view from the wrapper and the list.
		if (null != emptyView) {
			refreshableViewWrapper.removeView(emptyView);
		}

		if (null != newEmptyView) {
			// A clickable empty view consumes taps instead of letting them reach views beneath it.
			newEmptyView.setClickable(true);

			ViewParent newEmptyViewParent = newEmptyView.getParent();
			// A view can have only one parent, so it is detached first, otherwise addView would
			// throw.
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// Lists implementing EmptyViewDelegate get the view through their own hook; others use
		// AdapterView.setEmptyView.
		if (refreshableView instanceof EmptyViewDelegate) {
			((EmptyViewDelegate) refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			refreshableView.setEmptyView(newEmptyView);
		}

		emptyView = newEmptyView;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected final void readAttributes(TypedArray a) {
		// Defaults to true when the attribute is absent.
		showIndicator = a.getBoolean(R.styleable.PullToRefreshListView_ptrShowIndicator, true);
	}

	@Override
	protected final boolean isScrolledToTop() {
		// A missing or empty adapter counts as being at the top, so pulling works on an empty
		// list.
		boolean adapterEmpty = true;
		Adapter adapter = refreshableView.getAdapter();
		if (null != adapter) {
			adapterEmpty = adapter.isEmpty();
		}
		if (adapterEmpty) {
			return true;
		}
		// Positions 0 and 1 both qualify, provided the first child does not sit above the list's
		// top value.
		if (refreshableView.getFirstVisiblePosition() <= 1) {
			View firstVisibleChild = refreshableView.getChildAt(0);
			if (firstVisibleChild != null) {
				return firstVisibleChild.getTop() >= refreshableView.getTop();
			}
		}
		return false;
	}

	@Override
	protected final boolean isScrolledToBottom() {
		boolean adapterEmpty = true;
		Adapter adapter = refreshableView.getAdapter();
		if (null != adapter) {
			adapterEmpty = adapter.isEmpty();
		}
		if (adapterEmpty) {
			return true;
		}
		// Example: 20 items gives last 19; visibleLast 17 returns false, while 18 or 19 goes on to
		// check that child's bottom edge.
		int last = refreshableView.getCount() - 1;
		int visibleLast = refreshableView.getLastVisiblePosition();

		if (visibleLast < last - 1) {
			return false;
		} else {
			// getChildAt indexes visible children, so the adapter position is shifted by the first
			// visible position.
			View lastVisibleChild = refreshableView.getChildAt(visibleLast - refreshableView.getFirstVisiblePosition());
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= refreshableView.getBottom();
			}
			return false;
		}
	}

	@Override
	protected final void onPullDownCheck() {
		super.onPullDownCheck();
		if (isIndicatorVisible()) {
			switch (getCurrentMode()) {
			default:
				break;
			}
		}

	}

	@Override
	protected final void onPullUpCheck() {
		super.onPullUpCheck();
		if (isIndicatorVisible()) {
			switch (getCurrentMode()) {
			default:
				break;
			}
		}
	}

	@Override
	protected void onRefreshStarted() {
		super.onRefreshStarted();
		if (isIndicatorVisible()) {
		}
	}

	@Override
	protected void onRefreshComplete(boolean doScroll) {
		super.onRefreshComplete(doScroll);
		if (isIndicatorVisible()) {
		}
	}

	@Override
	protected final void onReset() {
		super.onReset();

		if (isIndicatorVisible()) {
		}
	}

	/**
	 * Both the styled attribute and the base class's pull-to-refresh switch must be on.
	 */
	private boolean isIndicatorVisible() {
		return showIndicator && isPullToRefreshEnabled();
	}

	/**
	 * Subclasses supply the context menu info for their list.
	 */
	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();
}
