/*
 * Tracks how far the comment list has been scrolled and asks the activity for more comments when
 * scrolling stops at the end while more are reported available.
 */
package com.veldania.souyue.circle.activity;

import android.widget.AbsListView;

final class DetailModuleActivityCommentScrollListener implements AbsListView.OnScrollListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentScrollListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Loading starts only when the last counted row equals the adapter's count;
            // hasMoreComments is cleared before the load so later idle events start no second
            // request.
            if (this.activity.lastVisibleCount == this.activity.commentAdapter.getCount() && this.activity.hasMoreComments) {
                DetailModuleActivity.setHasMoreComments(this.activity, false);
                DetailModuleActivity.loadComments(this.activity, true);
            }
        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.commentListView.getFooterViewsCount() == 0) {
            this.activity.lastVisibleCount = firstVisibleItem + visibleItemCount - this.activity.commentListView.getHeaderViewsCount();
        } else {
            // Header and footer rows are left out of the count: first 2, visible 8, one header and
            // one footer give 8.
            this.activity.lastVisibleCount =
                    firstVisibleItem + visibleItemCount - this.activity.commentListView.getHeaderViewsCount()
                            - this.activity.commentListView.getFooterViewsCount();
        }

    }
}
