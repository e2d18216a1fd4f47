/*
 * Dialog button handler that leaves the detail screen through the activity's static finish helper.
 * The activity reference given at construction is its only state.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailModuleActivityDeletedNoticeSureListener implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeletedNoticeSureListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed and always calls finish.
        DetailModuleActivity.finish(this.activity);
    }
}
