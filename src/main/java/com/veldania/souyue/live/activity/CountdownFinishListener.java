/*
 * Holds the LiveWebActivity it serves. When the countdown view reports its end, it finds that
 * activity's counter layout and sets it to GONE.
 */
package com.veldania.souyue.live.activity;

import android.view.View;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.views.CountdownView;

/**
 * Hides the forecast page's counter when the count reaches 0.
 */
class CountdownFinishListener implements CountdownView.CountdownListener {

    private final LiveWebActivity activity;

    CountdownFinishListener(LiveWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.findViewById(R.id.counter_layout).setVisibility(View.GONE);
    }
}
