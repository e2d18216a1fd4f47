/*
 * Checks the order of callbacks WheelScroller sends its listener, which appends each one to calls.
 * Two cases are covered: a smooth scroll by a set distance, and a slow finger drag.
 */
package com.veldania.souyue.league.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class WheelScrollerTest
{
	private final StringBuilder calls = new StringBuilder();
	private final WheelScroller scroller = new WheelScroller(RuntimeEnvironment.getApplication(), new WheelScroller.ScrollListener() {
		public void onStart() { calls.append("start "); }
		public void onScroll(int delta) { calls.append(delta).append(' '); }
		public void onFinish() { calls.append("finish "); }
		public void onEnd() { calls.append("end"); }
	});

	@Test
	public void smoothScrollRunsToTheEndAndJustifies()
	{
		// Asking for 120 px reports one scroll of -120, then finish and end, once 500 ms have
		// passed on the clock and the looper is drained.
		scroller.smoothScroll(120, 0);
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("start -120 finish end", calls.toString());
	}

	@Test
	public void aSlowDragScrollsByTheFingerThenEnds()
	{
		long t = SystemClock.uptimeMillis();
		// A 30 px move after one second reports 30. The second move, at the same y, reports
		// nothing, and the release a second later adds no further scroll before finish and end.
		scroller.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
		scroller.handleTouch(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, 130, 0));
		scroller.handleTouch(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, 130, 0));
		scroller.handleTouch(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 130, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("start 30 finish end", calls.toString());
	}
}
