/*
 * Click handler for the detail activity's more dialog. It forwards the tap to the activity's
 * static showDeleteConfirm, and its only state is the activity it was built with.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityDeleteClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs showDeleteConfirm, then closes the more dialog.
        DetailModuleActivity.showDeleteConfirm(this.activity);
        this.activity.moreDialog.dismiss();
    }
}
