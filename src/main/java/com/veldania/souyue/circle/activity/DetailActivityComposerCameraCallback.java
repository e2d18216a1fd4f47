/*
 * Connects the comment composer's camera action to the detail activity: when the composer reports
 * it, the static takePhoto helper runs on the held activity.
 */
package com.veldania.souyue.circle.activity;

import callback.DataCallback;

final class DetailActivityComposerCameraCallback implements DataCallback
{
    final DetailActivity activity;
    
    DetailActivityComposerCameraCallback(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object obj) {
        // The result object is ignored; only takePhoto runs.
        DetailActivity.takePhoto(this.activity);
    }
}
