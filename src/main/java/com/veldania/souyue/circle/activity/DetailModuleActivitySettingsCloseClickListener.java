/*
 * Click handler that only dismisses the activity's settings dialog. settingsDialog must already
 * exist when the click arrives.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivitySettingsCloseClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivitySettingsCloseClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.settingsDialog.dismiss();
    }
}
