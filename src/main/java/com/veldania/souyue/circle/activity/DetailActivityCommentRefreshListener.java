/*
 * Retry of the comment area's error view: it shows loading, then reloads only the first comment
 * page when pageLoaded is set, otherwise reruns the whole detail-then-comments load.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingHelper;

final class DetailActivityCommentRefreshListener implements LoadingHelper.LoadingListener
{
    final DetailActivity activity;
    
    DetailActivityCommentRefreshListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void clickRefresh() {
        this.activity.commentLoadingHelper.showLoading();
        if (this.activity.pageLoaded) {
            this.activity.resetCommentPage();
            DetailActivity.loadComments(this.activity, false);
            return;
        }
        this.activity.prepareLoading();
    }
}
