/*
 * Restores the detail page after the comment dialog closes. The page helper is told at once that
 * the dialog closed. Half a second later a posted task reopens commenting, shows the comment bar,
 * lets the scroll layout measure again and refreshes the comment list. The same task then picks
 * between the empty-comments view and the list by the adapter's count.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;
import android.view.View;

final class DetailActivityComposerDismissListener implements DialogInterface.OnDismissListener
{
    final DetailActivity activity;
    
    DetailActivityComposerDismissListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Comments appear 500 ms after dismissal; the dialog is closed off immediately, before that.
        this.activity.scrollLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DetailActivity.setCanComment(DetailActivityComposerDismissListener.this.activity, true);
                DetailActivityComposerDismissListener.this.activity.commentLayout.setVisibility(View.VISIBLE);
                // The page measures its parts again, as it stopped doing while the dialog showed.
                DetailActivityComposerDismissListener.this.activity.scrollLayout.setMeasureDisabled(false);
                DetailActivityComposerDismissListener.this.activity.commentAdapter.notifyDataSetChanged();
                // A count of 0 shows the empty view, and the return skips hiding it; any other
                // count hides it.
                if (DetailActivityComposerDismissListener.this.activity.commentAdapter.getCount() == 0) {
                    DetailActivityComposerDismissListener.this.activity.emptyCommentView.setVisibility(View.VISIBLE);
                    return;
                }
                DetailActivityComposerDismissListener.this.activity.emptyCommentView.setVisibility(View.GONE);
            }
        }, 500L);
        this.activity.pageHelper.onClosed();
    }
}
