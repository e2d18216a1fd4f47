package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.ActivityNavigator;

/**
 * Unlike the composer album callback, this opens the picker whatever the current image count is.
 */
final class DetailModuleActivityAlbumClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityAlbumClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed first, then the image picker opens with the composer's current image count.
        this.activity.promptDialog.dismiss();
        ActivityNavigator.openImageSelector(this.activity, this.activity.commentHelper.getImageCount());
    }
}
