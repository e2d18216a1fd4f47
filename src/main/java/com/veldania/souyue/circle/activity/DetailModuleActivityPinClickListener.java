/*
 * More-menu entry that passes postId and the token current at click time to the activity's static
 * pinPost, then dismisses the more dialog after that call returns.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailModuleActivityPinClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityPinClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DetailModuleActivity.pinPost(this.activity, this.activity.postId, UserManager.getInstance().getToken());
        this.activity.moreDialog.dismiss();
    }
}
