/*
 * When the comment adapter calls back, shows the empty view and drops the footer once no rows
 * remain, then lowers the shown count by one, so "5" becomes "4".
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import callback.DataCallback;

final class DetailActivityCommentDeletedCallback implements DataCallback
{
    final DetailActivity activity;
    
    DetailActivityCommentDeletedCallback(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object obj) {
        if (this.activity.commentAdapter.getCount() == 0) {
            this.activity.emptyCommentView.setVisibility(View.VISIBLE);
            this.activity.commentListView.removeFooterView(this.activity.footerView);
        }
        this.activity.commentCountView.setText(new StringBuilder().append(Integer.parseInt(this.activity.commentCountView.getText().toString()) - 1).toString());
    }
}
