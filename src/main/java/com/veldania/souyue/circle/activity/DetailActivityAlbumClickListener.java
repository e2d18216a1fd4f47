package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.ActivityNavigator;

/**
 * Album item of the composer's add-image menu. The composer must be open, because pageHelper
 * supplies the image count.
 */
final class DetailActivityAlbumClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityAlbumClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // The picker is told how many images the comment has; the tip is closed first.
        this.activity.tipPopup.dismiss();
        ActivityNavigator.openImageSelector(this.activity, this.activity.pageHelper.getImageCount());
    }
}
