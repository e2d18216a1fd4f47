/*
 * Handles the post menu's pin item: the activity's pinPost acts on blogId for the signed-in user's
 * id, and the more-menu popup is then dismissed.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityPinClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityPinClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DetailActivity.pinPost(this.activity, this.activity.blogId, UserManager.getInstance().getUserId());
        this.activity.moreMenuPopup.dismiss();
    }
}
