package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * Hide entry of the more dialog. The post id and token are read at click time, not when the
 * listener is built.
 */
final class DetailModuleActivityHideClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityHideClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Post id and the click-time token go to hidePost, then the more dialog closes.
        DetailModuleActivity.hidePost(this.activity, this.activity.postId, UserManager.getInstance().getToken());
        this.activity.moreDialog.dismiss();
    }
}
