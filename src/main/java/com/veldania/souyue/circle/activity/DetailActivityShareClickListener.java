/*
 * Handles the post menu's share item: the activity's share menu is opened through its static
 * helper, then the more-menu popup is dismissed.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityShareClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityShareClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DetailActivity.showShareMenu(this.activity);
        this.activity.moreMenuPopup.dismiss();
    }
}
