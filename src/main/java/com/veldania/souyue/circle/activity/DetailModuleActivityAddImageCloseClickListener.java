/*
 * Closes the activity's prompt dialog when its close control is clicked; the clicked view is
 * ignored and nothing else changes.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityAddImageCloseClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityAddImageCloseClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.promptDialog.dismiss();
    }
}
