package com.veldania.souyue.live.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class LiveActivity$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveActivity activity;
    LiveActivity$6(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard counts as shown when the visible frame is more than a third shorter than
        // the screen. Example: screen 1920, frame 1200 gives 720 > 640.
        final boolean showingSoftKeyboard = (this.activity.screenHeight - (r.bottom - r.top)) > (activity.screenHeight / 3);
        // Acts only when the state flips. The bars return on hide; a show changes nothing here.
        if (this.activity.isKeyboardShown && !showingSoftKeyboard || !this.activity.isKeyboardShown && showingSoftKeyboard) {
            this.activity.isKeyboardShown = showingSoftKeyboard;
            if (!showingSoftKeyboard) {
                this.activity.toolBar.setVisibility(View.VISIBLE);
                this.activity.bottomBar.setVisibility(View.VISIBLE);

            }

        }

    }
}
