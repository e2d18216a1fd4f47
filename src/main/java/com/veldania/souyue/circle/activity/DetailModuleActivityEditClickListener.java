/*
 * More-menu entry for editing. Depending on the activity's editType and ownership, it opens the
 * publish screen on postDetail or shows a toast. The more dialog is dismissed in every branch.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.CircleHelper;

final class DetailModuleActivityEditClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityEditClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.editType == 1) {
            // When editType is 1 but the user is not the owner, nothing opens and no toast
            // appears; the dialog still closes.
            if (this.activity.isOwner) {
                CircleHelper.startEditPost(this.activity,
                        this.activity.postDetail,
                        this.activity.circleId,
                        this.activity.srpId,
                        this.activity.keyword,
                        2,
                        this.activity.circleName);
            }

        } else {
            // This runs for every editType other than 1, whether or not the user owns the post.
            CircleHelper.showToast(this.activity, "该帖子不支持编辑");
        }
        this.activity.moreDialog.dismiss();
    }
}
