package com.veldania.souyue.live.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A live screen that a rightward fling from the left edge closes, once setRightSwipeEnabled(true).
 */
public class RightSwipeActivity extends BaseActivity {

    private GestureDetector swipeDetector;

    public void setRightSwipeEnabled(boolean enabled) {
        // Passing false drops the detector, so touches pass straight through again.
        swipeDetector = enabled ? new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // On a window 1080 px wide the fling must start left of 135 px and move further right
            // than it moves up or down.
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // From the left eighth of the screen, further right than down or up.
                if (down != null && down.getX() < getWindow().getDecorView().getWidth() / 8f
                        && up.getX() - down.getX() > Math.abs(up.getY() - down.getY())) {
                    finish();
                    return true;
                }
                return false;
            }
        }) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A fling that closes the screen is consumed here and never reaches the views.
        if (swipeDetector != null && swipeDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
