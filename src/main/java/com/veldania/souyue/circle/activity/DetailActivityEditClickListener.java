/*
 * Handles the post menu's edit item: with editType 1 and canEdit set it opens the post editor with
 * the post's edit info, circle and keyword; any other editType shows a toast; the popup is
 * dismissed either way.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.CircleHelper;

final class DetailActivityEditClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityEditClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.activity.editType == 1) {
            // editType 1 without canEdit does nothing, not even the toast.
            if (this.activity.canEdit) {
                CircleHelper.startEditPost(this.activity, this.activity.postEditInfo, this.activity.interestId, this.activity.srpId, this.activity.keyword, 2, this.activity.interestName);
            }
        }
        else {
            CircleHelper.showToast(this.activity, "\u8be5\u5e16\u5b50\u4e0d\u652f\u6301\u7f16\u8f91");
        }
        this.activity.moreMenuPopup.dismiss();
    }
}
