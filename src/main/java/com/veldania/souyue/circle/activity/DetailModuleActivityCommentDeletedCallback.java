/*
 * After a comment is deleted, shows the empty view and drops the list footer when no comments
 * remain, then lowers the displayed comment count by one.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import callback.DataCallback;

final class DetailModuleActivityCommentDeletedCallback implements DataCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityCommentDeletedCallback(DetailModuleActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        if (this.activity.commentAdapter.getCount() == 0) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.commentListView.removeFooterView(this.activity.footerView);
        }
        StringBuilder countText = new StringBuilder();
        // The count view's text must parse as an integer or parseInt throws; text "5" becomes "4".
        countText.append(Integer.parseInt(this.activity.commentCountView.getText().toString()) - 1);
        this.activity.commentCountView.setText(countText.toString());
    }
}
