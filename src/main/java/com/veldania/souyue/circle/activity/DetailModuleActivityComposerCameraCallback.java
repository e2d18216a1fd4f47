/*
 * Lets a composer callback start photo capture through the activity's takePhoto, the same step the
 * camera click listener runs after dismissing its dialog.
 */
package com.veldania.souyue.circle.activity;

import callback.DataCallback;

final class DetailModuleActivityComposerCameraCallback implements DataCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityComposerCameraCallback(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // Ignores the result object and always runs takePhoto.
        DetailModuleActivity.takePhoto(this.activity);
    }
}
