package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivity$3 implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$3(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Close action of the settings dialog; no setting changes.
        this.activity.settingsDialog.dismiss();
    }
}
