package com.veldania.souyue.live.activity;

import android.view.View;

final class LiveActivity$17 implements View.OnClickListener {
    final LiveActivity activity;
    LiveActivity$17(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Closes the settings without starting a recording, in the same order as the confirm path.
        activity.onRecordSettingClosed();
        activity.recordDialog.dismiss();
    }
}
