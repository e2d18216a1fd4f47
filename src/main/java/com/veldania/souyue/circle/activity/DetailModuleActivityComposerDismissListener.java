/*
 * Restores the detail screen after the comment composer dialog closes. The helper is told at once
 * through onClosed, while the screen changes wait 500 ms on the scroll layout's message queue:
 * commenting is re-enabled, the bottom bar returns, layout measuring resumes and the comment list
 * is redrawn.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;
import android.view.View;

final class DetailModuleActivityComposerDismissListener implements DialogInterface.OnDismissListener {
    final DetailModuleActivity activity;

    DetailModuleActivityComposerDismissListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.scrollLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DetailModuleActivity.setCanComment(DetailModuleActivityComposerDismissListener.this.activity, true);
                DetailModuleActivityComposerDismissListener.this.activity.bottomBar.setVisibility(View.VISIBLE);
                DetailModuleActivityComposerDismissListener.this.activity.scrollLayout.setMeasureDisabled(false);
                DetailModuleActivityComposerDismissListener.this.activity.commentAdapter.notifyDataSetChanged();
                // The empty view follows the adapter count after the refresh: shown at zero
                // comments, hidden otherwise.
                if (DetailModuleActivityComposerDismissListener.this.activity.commentAdapter.getCount() == 0) {
                    DetailModuleActivityComposerDismissListener.this.activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    DetailModuleActivityComposerDismissListener.this.activity.emptyView.setVisibility(View.GONE);
                }

            }
        }, 500L);
        if (this.activity.commentHelper != null) {
            this.activity.commentHelper.onClosed();
        }
    }
}
