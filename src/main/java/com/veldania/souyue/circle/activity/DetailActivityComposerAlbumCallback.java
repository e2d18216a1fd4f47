package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.ActivityNavigator;

import callback.DataCallback;

final class DetailActivityComposerAlbumCallback implements DataCallback
{
    final DetailActivity activity;
    
    DetailActivityComposerAlbumCallback(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object obj) {
        // Opens the picker only while the comment has no image; otherwise the user stays here.
        if (this.activity.pageHelper.getImageCount() == 0) {
            // Passes the count just checked, so within this branch the selector receives 0 as the
            // number already chosen.
            ActivityNavigator.openImageSelector(this.activity, this.activity.pageHelper.getImageCount());
        }
    }
}
