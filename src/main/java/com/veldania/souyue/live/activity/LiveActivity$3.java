package com.veldania.souyue.live.activity;

import android.util.Log;

import com.veldania.souyue.live.views.customviews.LiveDragLayout;

final class LiveActivity$3 implements LiveDragLayout.LiveDragListener {
    final LiveActivity activity;
    LiveActivity$3(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onOpen() {
        this.activity.isDragging = false;
        this.activity.isDragOpen = true;
        Log.e(LiveActivity.TAG, "onOpen");
    }

    @Override
    public final void onDragging(float percent) {
        // This fires repeatedly during a drag. isDragging stays true until onOpen or onClose ends
        // the drag.
        this.activity.isDragging = true;
        Log.e(LiveActivity.TAG, "onDragging");
    }

    @Override
    public final void onClose() {
        // Both drag flags are cleared before message 5 is queued, so its handler sees the closed
        // state.
        this.activity.isDragging = false;
        this.activity.isDragOpen = false;
        this.activity.handler.sendEmptyMessage(5);
        Log.e(LiveActivity.TAG, "onClose");
    }

}
