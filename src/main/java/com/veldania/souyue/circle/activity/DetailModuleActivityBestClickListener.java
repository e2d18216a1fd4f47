package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

final class DetailModuleActivityBestClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityBestClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Post id and the click-time token go to markPostBest, then the more dialog closes.
        DetailModuleActivity.markPostBest(this.activity, this.activity.postId, UserManager.getInstance().getToken());
        // The dialog closes only after markPostBest returns, so it stays open if that call throws.
        this.activity.moreDialog.dismiss();
    }
}
