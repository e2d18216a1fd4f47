/*
 * Handles the post menu's delete item: the activity is asked to show its delete confirmation, then
 * the more-menu popup is dismissed.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityDeleteClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityDeleteClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DetailActivity.showDeleteConfirm(this.activity);
        this.activity.moreMenuPopup.dismiss();
    }
}
