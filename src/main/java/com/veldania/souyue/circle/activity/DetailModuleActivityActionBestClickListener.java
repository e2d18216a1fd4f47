package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

/**
 * The post id and the token are read when the click happens, not when the listener is built.
 */
final class DetailModuleActivityActionBestClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityActionBestClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The action dialog closes before postAction runs, so it is gone even if that call
        // throws.
        this.activity.actionDialog.dismiss();
        DetailModuleActivity.postAction(this.activity, this.activity.postId, UserManager.getInstance().getToken(), 2);
    }

}
