package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$33 implements DialogInterface.OnDismissListener
{
    final DetailActivity activity;
    
    DetailActivity$33(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Comments appear 500 ms after dismissal; pageHelper is released immediately, before that.
        this.activity.scrollLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DetailActivity.access$10900(DetailActivity$33.this.activity, true);
                DetailActivity$33.this.activity.commentLayout.setVisibility(0);
                // Outer scrolling stays off while the comment layout is showing.
                DetailActivity$33.this.activity.scrollLayout.setScrollEnabled(false);
                DetailActivity$33.this.activity.commentAdapter.notifyDataSetChanged();
                // The empty view shows only when there are no comments; otherwise it is hidden.
                if (DetailActivity$33.this.activity.commentAdapter.getCount() == 0) {
                    DetailActivity$33.this.activity.emptyCommentView.setVisibility(0);
                    return;
                }
                DetailActivity$33.this.activity.emptyCommentView.setVisibility(8);
            }
        }, 500L);
        this.activity.pageHelper.release();
    }
}
