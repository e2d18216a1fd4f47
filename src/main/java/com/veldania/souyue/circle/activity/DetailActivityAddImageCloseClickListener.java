/*
 * Closes the composer's add-image menu when its close entry is tapped; showAddImageMenu must have
 * set tipPopup first.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityAddImageCloseClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityAddImageCloseClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.tipPopup.dismiss();
    }
}
