package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailModuleActivity$29 implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$29(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Closes the dialog and does nothing else.
        dialog.dismiss();
    }
}
