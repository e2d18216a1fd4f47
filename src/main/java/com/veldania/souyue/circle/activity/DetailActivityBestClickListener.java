/*
 * Marks the post as best (post action 2) with the signed-in user's id, then dismisses the more
 * menu, which showMoreMenu must have shown and stored in moreMenuPopup.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityBestClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityBestClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        DetailActivity.markPostBest(this.activity, this.activity.blogId, UserManager.getInstance().getUserId());
        this.activity.moreMenuPopup.dismiss();
    }
}
