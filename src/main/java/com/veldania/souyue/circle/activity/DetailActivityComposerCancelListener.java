package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

/**
 * Cancelling also dismisses, so DetailActivityComposerDismissListener runs as well; only this
 * listener saves the draft.
 */
final class DetailActivityComposerCancelListener implements DialogInterface.OnCancelListener
{
    final DetailActivity activity;
    
    DetailActivityComposerCancelListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // Cancelling the dialog keeps its text and images as a draft under the detail URL.
        this.activity.pageHelper.saveDraft(this.activity.detailUrl.toString());
    }
}
