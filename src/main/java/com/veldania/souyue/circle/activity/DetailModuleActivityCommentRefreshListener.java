package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingHelper;

/**
 * This is the retry handler. In non-native mode the loading state stays shown and no load starts.
 */
final class DetailModuleActivityCommentRefreshListener implements LoadingHelper.LoadingListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentRefreshListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clickRefresh() {
        // The loading state is always shown. Only native mode then calls loadComments with false.
        this.activity.commentLoadingHelper.showLoading();
        if (this.activity.nativeMode) {
            DetailModuleActivity.loadComments(this.activity, false);
        }

    }
}
