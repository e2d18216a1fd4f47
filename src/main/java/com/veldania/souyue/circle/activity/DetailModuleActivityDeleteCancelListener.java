/*
 * Dismisses the dialog whose button was clicked, without touching the activity; the button id is
 * ignored.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailModuleActivityDeleteCancelListener implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteCancelListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
