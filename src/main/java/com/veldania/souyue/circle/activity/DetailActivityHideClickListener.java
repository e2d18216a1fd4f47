/*
 * Handles the post menu's hide item: the activity's hidePost acts on blogId for the signed-in
 * user's id, and the more-menu popup is then dismissed.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityHideClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityHideClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DetailActivity.hidePost(this.activity, this.activity.blogId, UserManager.getInstance().getUserId());
        this.activity.moreMenuPopup.dismiss();
    }
}
