package com.veldania.souyue.ui.pulltorefresh;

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

import com.veldania.souyue.R;

/**
 * Base class for a {@link PullToRefreshBase} that contains an
 * {@link android.widget.AdapterView}.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends
		PullToRefreshBase<T> implements AbsListView.OnScrollListener {

	/**
	 * -1 means no last item has been recorded yet; resetLastItemIndex restores it.
	 */
	private int lastItemIndex = -1;
	private boolean emptyViewFollowsScroll = true;
	private View emptyView;
	private AbsListView.OnScrollListener scrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean showIndicator;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// The list reports scrolling to this class. Outside listeners are chained through
		// setOnScrollListener, because setting one on the list directly would replace this.
		this.refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
		this.refreshableView.setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (null != onLastItemVisibleListener) {
			// One past the last visible position. With first 5 and 4 visible, lastItem is 9, and
			// it is recorded only when totalItemCount is 10.
			int lastItem = firstVisibleItem + visibleItemCount;
			if (visibleItemCount > 0) {
				if (lastItem + 1 == totalItemCount) {
					if (lastItem != lastItemIndex) {
						lastItemIndex = lastItem;
					}
				}
			}
		}
		isIndicatorVisible();

		// Finally call OnScrollListener if we have one
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	/**
	 * Resets the last item index so that it can update itself again.
	 */
	protected final void resetLastItemIndex() {
		lastItemIndex = -1;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (null != emptyView && !emptyViewFollowsScroll) {
			// Scrolling the empty view by the negated offset cancels this view's scroll, so its
			// content stays in place.
			emptyView.scrollTo(-l, -t);
		}
	}

	public final void setAdapter(ListAdapter adapter) {
		this.refreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.refreshableView.setOnItemClickListener(listener);
	}

	public final void setEmptyView(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

		// With a null argument the current empty view is removed from the wrapper and the list.
		if (null != emptyView) {
			refreshableViewWrapper.removeView(emptyView);
		}

		if (null != newEmptyView) {
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			newEmptyView.setClickable(true);
			// A view still attached elsewhere must be detached first, because addView throws
			// IllegalStateException for a view that already has a parent.
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}
			refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		if (this.refreshableView instanceof EmptyViewDelegate) {
			((EmptyViewDelegate) this.refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			this.refreshableView.setEmptyView(newEmptyView);
		}

		emptyView = newEmptyView;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected final void handleStyledAttributes(TypedArray attrs) {
		// True when the attribute is absent.
		showIndicator = attrs.getBoolean(R.styleable.PullToRefreshListView_ptrShowIndicator, true);
	}

	@Override
	protected final boolean isReadyForPullStart() {
		Adapter adapter = this.refreshableView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			// If the ListView is empty, we can assume that it's at the top
			return true;
		} else if (this.refreshableView.getFirstVisiblePosition() <= 1) {
			// 如果第一个子项可见，则滚动到达根窗口顶部
			View firstVisibleChild = this.refreshableView.getChildAt(0);
			// If no child is laid out yet, the list is not treated as being at the top.
			if (null != firstVisibleChild) {
				return firstVisibleChild.getTop() >= this.refreshableView.getTop();
			}
		}

		return false;
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		Adapter adapter = this.refreshableView.getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			// An empty ListView counts as scrolled to the end
			return true;
		} else {
			int lastItemPosition = this.refreshableView.getCount() - 1;
			int lastVisiblePosition = this.refreshableView.getLastVisiblePosition();

			/**
			 * Allows one position of slack, since header views inside the
			 * AdapterView offset the position numbers.
			 */
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// getChildAt counts only on-screen children, so the adapter position is rebased.
				// Last visible 27 with first visible 20 gives child 7.
				final int childIndex = lastVisiblePosition
						- this.refreshableView.getFirstVisiblePosition();
				final View lastVisibleChild = this.refreshableView.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= this.refreshableView.getBottom();
				}
			}
		}

		return false;
	}

	@Override
	protected final void onPullToRefresh() {
		super.onPullToRefresh();
		if (isIndicatorVisible()) {
			switch (getCurrentMode()) {
				default:
					break;
			}
		}
	}

	@Override
	protected final void onReleaseToRefresh() {
		super.onReleaseToRefresh();
		if (isIndicatorVisible()) {
			switch (getCurrentMode()) {
				default:
					break;
			}
		}
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
		super.onRefreshing(doScroll);
		isIndicatorVisible();
	}

	@Override
	protected void resetHeader() {
		super.resetHeader();
		isIndicatorVisible();
	}

	@Override
	protected final void updateUIForMode() {
		super.updateUIForMode();
		isIndicatorVisible();
	}

	/**
	 * @return true when the styled attribute flag is set and pull-to-refresh
	 *         is enabled.
	 */
	private boolean isIndicatorVisible() {
		return showIndicator && isPullToRefreshEnabled();
	}

	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

}
