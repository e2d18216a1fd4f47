package com.veldania.souyue.live.activity;

import com.veldania.souyue.live.views.LiveDialog;

final class LiveActivity$9 implements LiveDialog.LiveEndConfirmListener {
    final LiveActivity activity;
    LiveActivity$9(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onConfirm() {
        // quitLive always runs. Ending, stopping and the end request happen only when liveHelper
        // exists.
        this.activity.showLoadingView(true, 1);
        if (activity.liveHelper != null) {
            activity.liveHelper.endLive(true);
            activity.stopLive();
            activity.sendEndLiveRequest();
        }
        activity.quitLive(true);
    }
}
