/*
 * Blocks the post's author: the bottom popup is closed first, then post action 3 is sent with the
 * signed-in user's id; showBottomPopup must have set bottomPopup.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityBlockClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityBlockClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.bottomPopup.dismiss();
        DetailActivity.postAction(this.activity, this.activity.blogId, UserManager.getInstance().getUserId(), 3);
    }
}
