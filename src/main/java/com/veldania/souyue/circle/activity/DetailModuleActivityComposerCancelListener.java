package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

/**
 * Only the cancel path saves a draft; the dismiss listener releases the helper without saving.
 */
final class DetailModuleActivityComposerCancelListener implements DialogInterface.OnCancelListener {
    final DetailModuleActivity activity;

    DetailModuleActivityComposerCancelListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        if (this.activity.commentHelper != null) {
            // Cancelling keeps the draft under the detail URL. detailUrl must be non-null, and
            // nothing happens when there is no helper.
            this.activity.commentHelper.saveDraft(this.activity.detailUrl.toString());
        }


    }
}
