/*
 * Turns finger drags, flings and programmatic scrolls into vertical pixel deltas sent to a
 * ScrollListener. Drags are reported directly from handleTouch. Flings and smoothScroll run an
 * android Scroller, which the Handler polls by re-queuing its own message until the animation
 * ends. A MSG_SCROLL run ends with onFinish and then a MSG_JUSTIFY run, and when that run ends
 * endScrolling fires onEnd. The scrolling flag makes onStart and onEnd fire once per run, and
 * lastY makes each poll report only the change since the previous one.
 */
package com.veldania.souyue.league.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Scroller class handles scrolling events and updates the wheel
 */
public final class WheelScroller {
        
    /**
     * Scrolling listener interface
     */
    public interface ScrollListener {
        /** 滚动开始 */
        void onStart();
        /** 滚动 */
        void onScroll(int delta);
        /** 手指离开屏幕 */
        void onFinish();
        /** 滚动结束 */
        void onEnd();
    }

    /** 滚动 */
    private final int MSG_SCROLL = 0;
    /** 滚动结束 */
    private final int MSG_JUSTIFY = 1;
    
    
    /** Animation handler */
    private Handler handler = new Handler() {
        // Each message is one poll of the Scroller. The message's what value records whether this
        // is the scroll phase or the justify phase, and that decides what happens once the
        // animation is over.
        @Override
        public void handleMessage(Message msg) {
            // delta is lastY minus currY, so its sign is opposite to the Scroller's movement. For
            // smoothScroll(100) the Scroller climbs from 0 to 100, so the listener receives
            // negative deltas that add up to -100.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastY - currY;
            lastY = currY;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            
            // scrolling is not finished when it comes to final Y
            // so, finish it manually 
            if (Math.abs(currY - scroller.getFinalY()) <= 0) {
                // Once the current Y has reached the final Y, the Scroller is forced finished so
                // that this pass ends the phase instead of polling again.
                currY = scroller.getFinalY();
                scroller.forceFinished(true);

            }
            // Re-sending the same what keeps the current phase going. When the animation is over,
            // the scroll phase hands off to onScrollFinished and the justify phase ends the run.
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            } else if (msg.what == MSG_SCROLL) {
                onScrollFinished();
            } else {
                endScrolling();
            }
        }
    };
    
    /** Scrolling listener */
    private ScrollListener listener;
    
    /** Context */
    private Context context;
    
    /** 滑动监听 */
    private GestureDetector gestureDetector;
    
    /** 滚动 */
    private Scroller scroller;

	/**
	 * This is the Scroller Y seen at the previous poll. It is reset to 0 before each new
	 * animation, because both startScroll and fling here start from Y 0.
	 */
	private int lastY;
    
    /** 移动距离 */
	private float lastTouchY;
    
    /** 是否滚动 */
    private boolean scrolling;

    /**
     * The GestureDetector is used only to spot flings. Drag distances are worked out by hand in
     * handleTouch.
     */
    @SuppressWarnings("deprecation")
	public WheelScroller(Context context, ScrollListener listener) {
        // With long press disabled, a finger held still and then dragged still produces scroll and
        // fling events instead of a long press.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        
        scroller = new Scroller(context);
        
        this.listener = listener;
        this.context = context;
    }
    
    /**
	 * Scroll the wheel
     * @param distance the scrolling distance
     * @param time unused, the scrolling duration is fixed
     */
    public final void smoothScroll(int distance, int time) {
        // Stops any running fling before restarting from Y 0. The duration is always 400 ms.
        scroller.forceFinished(true);
        lastY = 0;
        scroller.startScroll(0, 0, 0, distance, 400);
        postMessage(MSG_SCROLL);
        beginScrolling();
    }
    
    /**
     * Stops scrolling
     */
    public final void stopScroll() {
        scroller.forceFinished(true);
    }
    
    /**
     * Handles Touch event 
     * @param event the motion event
     * @return always true
     */
    public final boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
	            // A new touch halts any running animation and drops any queued poll, so touching
	            // the wheel stops it where it is.
	            lastTouchY = event.getY();
	            scroller.forceFinished(true);
	            clearMessages();
        		break;
        
        	case MotionEvent.ACTION_MOVE:
                // distance is positive when the finger moves down and is cut to whole pixels.
                // lastTouchY moves only when a nonzero step is sent, so small moves add up: 0.4
                // then 0.7 gives 0, then 1.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance == 0) { // not scrolled
                    break;
                }
                beginScrolling();
                listener.onScroll(distance);
                lastTouchY = event.getY();
        		break;
        		
        	default:
        		break;
        }
        
        // This finishes at once on ACTION_UP only when the detector did not report the up as
        // handled. After a fling, onScrollFinished runs through the handler once the fling ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }   
    
    /**
     * Set next message to queue. Clears queue before.
     * @param message the message to set
     */
    private void postMessage(int message) {
        clearMessages();
        handler.sendEmptyMessage(message);
    }
    
    /**
     * 清除Scrolling and Justifying messages
     */
    private void clearMessages() {
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_JUSTIFY);
    }
    
    /**
     * Scroll the wheel finished
     */
    private void onScrollFinished() {
        // If the listener starts smoothScroll inside onFinish, that animation runs as the justify
        // phase. This is because the post below removes the queued MSG_SCROLL and replaces it with
        // MSG_JUSTIFY.
        listener.onFinish();
        // justify
        postMessage(MSG_JUSTIFY);
    }

    /**
     * 告知滚动开始
     */
    private void beginScrolling() {
        // The flag keeps onStart from firing again for each move during one run.
        if (!scrolling) {
            scrolling = true;
            listener.onStart();
        }
    }
    
    /**
     * 告知滚动结束
     */
    final void endScrolling() {
        if (scrolling) {
            listener.onEnd();
            scrolling = false;
        }
    }

    /**
     * onScroll only returns true, since drags are handled in handleTouch.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastY = 0;
			// The velocity is negated so that fling deltas have the same sign as drag deltas: a
			// downward fling gives positive deltas. The Y range is unbounded.
			scroller.fling(0, lastY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            postMessage(MSG_SCROLL);
            return true;
        }
    };
}
