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
        // Comments appear 500 ms after dismissal; the dialog is closed off immediately, before that.
        this.activity.scrollLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DetailActivity.access$10900(DetailActivity$33.this.activity, true);
                DetailActivity$33.this.activity.commentLayout.setVisibility(0);
                // The page measures its parts again, as it stopped doing while the dialog showed.
                DetailActivity$33.this.activity.scrollLayout.setMeasureDisabled(false);
                DetailActivity$33.this.activity.commentAdapter.notifyDataSetChanged();
                // The empty view shows only when there are no comments; otherwise it is hidden.
                if (DetailActivity$33.this.activity.commentAdapter.getCount() == 0) {
                    DetailActivity$33.this.activity.emptyCommentView.setVisibility(0);
                    return;
                }
                DetailActivity$33.this.activity.emptyCommentView.setVisibility(8);
            }
        }, 500L);
        this.activity.pageHelper.onClosed();
    }
}
