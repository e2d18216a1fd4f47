/*
 * Handles the camera choice in the activity's prompt dialog by dismissing that dialog and then
 * starting photo capture through the activity; the clicked view is not used.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityCameraClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityCameraClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.promptDialog.dismiss();
        // The prompt closes before takePhoto, the same call DetailModuleActivityComposerCameraCallback makes.
        DetailModuleActivity.takePhoto(this.activity);
    }
}
