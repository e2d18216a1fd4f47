package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.ActivityNavigator;

import callback.DataCallback;

final class DetailModuleActivityComposerAlbumCallback implements DataCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityComposerAlbumCallback(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // Opens the image picker only while the composer has no image, so it receives 0.
        if (this.activity.commentHelper.getImageCount() == 0) {
            // Once an image is attached, further album requests from the composer are dropped
            // silently.
            ActivityNavigator.openImageSelector(this.activity, this.activity.commentHelper.getImageCount());
        }
    }
}
