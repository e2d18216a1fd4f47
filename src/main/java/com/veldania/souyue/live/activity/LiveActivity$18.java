package com.veldania.souyue.live.activity;

import android.view.MotionEvent;
import android.view.View;

final class LiveActivity$18 implements View.OnTouchListener {
    final LiveActivity activity;
    final View val$view;
    LiveActivity$18(LiveActivity activity, View view) {
        this.activity = activity;
        this.val$view = view;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any touch removes the overlay view. Returning false leaves the event unconsumed.
        activity.overlayContainer.removeView(this.val$view);
        return false;
    }
}
