/*
 * Checks PairScrollView, which stacks two children and scrolls between them. It covers scrolls to
 * the second child and back, the snap after the second child is pulled down, and how a finger drag
 * is clamped. Two match_parent children laid out in 480 by 800 put the second child's top, which
 * is also the largest scroll, at 800. frame() and touch() move Robolectric's clock forward, so
 * scroll animations end and touch events are spaced in time.
 */
package com.veldania.souyue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PairScrollViewTest
{
	private final PairScrollView view = new PairScrollView(RuntimeEnvironment.getApplication());

	private void layOut()
	{
		for (int i = 0; i < 2; i++) {
			View child = new View(view.getContext());
			child.setClickable(true);
			view.addView(child, new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
		}
		// Scrolling is turned on before any touch is sent.
		view.setScrollEnabled(true);
		view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** One animation frame after the 500 ms scroll has run out. */
	private void frame()
	{
		// Any advance past the scroll's 500 ms lets a single computeScroll place the view at its
		// end position.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		view.computeScroll();
	}

	private void touch(int action, int y)
	{
		// Each event is stamped with the time before the 100 ms advance, so consecutive events are
		// 100 ms apart.
		long now = SystemClock.uptimeMillis();
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void scrollsToTheSecondChildAndBackToTheTop()
	{
		layOut();
		// The second child is laid out right below the first, at 800.
		assertEquals(800, view.getChildAt(1).getTop());
		view.scrollToSecondChild();
		frame();
		assertEquals(800, view.getScrollY());
		assertTrue(view.isSecondPageShown());
		view.scrollToTop();
		frame();
		assertEquals(0, view.getScrollY());
		assertFalse(view.isSecondPageShown());
	}

	/** Pulls the shown second child down by the distance and lets go. */
	private void pullDown(int distance)
	{
		// Two frames, as in the drag test below, end the scroll and let touches through again
		// before the pull.
		view.scrollToSecondChild();
		frame();
		frame();
		touch(MotionEvent.ACTION_DOWN, 100);
		// The first move, from 100 to 200, begins the drag, and the next one adds the distance.
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 200 + distance);
		touch(MotionEvent.ACTION_UP, 200 + distance);
		frame();
	}

	@Test
	public void aSecondChildPulledDownABitSnapsBackAndFarScrollsToTheTop()
	{
		layOut();
		// A 100 px pull snaps back to 800, while a 300 px pull scrolls to the top, so the cut-off
		// lies between those two distances.
		pullDown(100);
		assertEquals(800, view.getScrollY());
		pullDown(300);
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void aFingerDragStopsAtTheSecondChildTopAndAtZero()
	{
		layOut();
		frame();
		// The first move, 100 px up, only starts the drag; the second, 300 px up, scrolls by 300.
		touch(MotionEvent.ACTION_DOWN, 700);
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_MOVE, 300);
		assertEquals(300, view.getScrollY());
		// Another 600 px up would reach 900, so the scroll stops at the bound of 800.
		touch(MotionEvent.ACTION_MOVE, -300);
		assertEquals(800, view.getScrollY());
		touch(MotionEvent.ACTION_UP, -300);
		frame(); // the fling stops at the bound,
		frame(); // and the next frame lets touches through again
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 200);
		// A 1000 px move down from 800 would go to -200, so the scroll stops at 0.
		touch(MotionEvent.ACTION_MOVE, 1200);
		assertEquals(0, view.getScrollY());
		assertFalse(view.isSecondPageShown());
	}
}
