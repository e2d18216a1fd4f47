package com.veldania.souyue.live.views.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * The live lists' pull-to-refresh container: the app's own one, with the hook names and the
 * refresh listener the live adapter-view base and its callers use.
 */
public abstract class PullToRefreshBase<T extends View> extends com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase<T> {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context, mode);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		// The wrapper hands the listener this live view in place of the base one. The listener is
		// only called when a refresh fires, so a null one fails then, not here.
		super.setOnRefreshListener(refreshView -> listener.onRefresh(this));
	}

	@Override
	protected final void handleStyledAttributes(TypedArray attrs) {
		// The base hooks are final here. Subclasses read their attributes in readAttributes.
		readAttributes(attrs);
	}

	protected void readAttributes(TypedArray attrs) {
	}

	@Override
	protected final boolean isReadyForPullStart() {
		return isScrolledToTop();
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		return isScrolledToBottom();
	}

	protected abstract boolean isScrolledToTop();

	protected abstract boolean isScrolledToBottom();

	/**
	 * Subclasses change these steps through the renamed hooks; an override that skips super drops
	 * the base header's own step.
	 */
	@Override
	protected final void onPullToRefresh() {
		onPullDownCheck();
	}

	/** Pulled, not yet far enough to refresh on release. */
	protected void onPullDownCheck() {
		super.onPullToRefresh();
	}

	@Override
	protected final void onReleaseToRefresh() {
		onPullUpCheck();
	}

	/** Pulled far enough: a release now refreshes. */
	protected void onPullUpCheck() {
		super.onReleaseToRefresh();
	}

	@Override
	protected final void onRefreshing(boolean doScroll) {
		// onRefreshStarted always runs first. It is onRefreshComplete that shows the header and
		// tells the refresh listener, despite its name.
		onRefreshStarted();
		onRefreshComplete(doScroll);
	}

	/** A refresh starts: called before the header shows it. */
	protected void onRefreshStarted() {
	}

	/** Brings the header into view with the progress running, and tells the refresh listener. */
	protected void onRefreshComplete(boolean doScroll) {
		super.onRefreshing(doScroll);
	}

	@Override
	protected final void resetHeader() {
		onReset();
	}

	/** Hides the header again. */
	protected void onReset() {
		// Overriding without super leaves the header showing.
		super.resetHeader();
	}
}
