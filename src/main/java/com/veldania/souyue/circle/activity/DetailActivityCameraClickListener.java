package com.veldania.souyue.circle.activity;

import android.view.View;

/**
 * Camera item of the composer's add-image menu; tipPopup is the menu stored by showAddImageMenu.
 */
final class DetailActivityCameraClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityCameraClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Closes the tip popup before running the same step DetailActivityComposerCameraCallback runs.
        this.activity.tipPopup.dismiss();
        DetailActivity.takePhoto(this.activity);
    }
}
