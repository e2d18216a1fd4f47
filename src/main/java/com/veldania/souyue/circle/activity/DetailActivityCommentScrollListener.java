/*
 * Loads the next page of comments when the list comes to rest with its last comment row in view.
 * onScroll stores the last visible comment position, and onScrollStateChanged compares it with the
 * adapter's count. Clearing hasMoreComments before the request keeps one load at a time.
 */
package com.veldania.souyue.circle.activity;

import android.widget.AbsListView;

final class DetailActivityCommentScrollListener implements AbsListView.OnScrollListener
{
    final DetailActivity activity;
    
    DetailActivityCommentScrollListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // With a footer attached, the footer row is not counted as a comment
        if (this.activity.commentListView.getFooterViewsCount() == 0) {
            this.activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            return;
        }
        this.activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // Positions count the header row, so with a header and 10 comments the last comment sits
        // at position 10, equal to getCount().
        if (scrollState == SCROLL_STATE_IDLE && this.activity.lastVisibleIndex == this.activity.commentAdapter.getCount() && this.activity.hasMoreComments) {
            DetailActivity.setHasMoreComments(this.activity, false);
            DetailActivity.loadComments(this.activity, true);
        }
    }
}
