/*
 * Drives the pull-to-refresh header of HeaderListView with synthetic touches. A long pull and
 * release while touch-scrolling at the top fires the refresh listener and shows the progress view.
 * Further pulls are ignored until resetState hides the progress view and tucks the header away. A
 * short pull, an idle scroll state, or a list scrolled off the top gives no refresh.
 */
package com.veldania.souyue.live.views.customviews;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.veldania.souyue.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The header is 50 px high (mdpi), so a release needs a pull of more than 70 px.
@RunWith(RobolectricTestRunner.class)
public class HeaderListViewTest
{
	private final HeaderListView list = new HeaderListView(RuntimeEnvironment.getApplication());
	/**
	 * The header's progress view, found through the list because the header is part of it.
	 */
	private final View progress = list.findViewById(R.id.refreshing);
	private int refreshes;

	@Test
	public void pullingPastTheHeaderAndReleasingRefreshesOnceUntilReset()
	{
		list.setOnRefreshListener(() -> refreshes++);
		list.setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		pull(100);
		assertEquals(1, refreshes);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// A second long pull while still refreshing must not call the listener again.
		pull(100);
		assertEquals(1, refreshes);
		list.resetState();
		assertEquals(View.GONE, progress.getVisibility());
		// Reset sets the header's top padding to minus its 50 px height, which hides it.
		assertEquals(-50, ((View) list.findViewById(R.id.arrow).getParent()).getPaddingTop());
	}

	@Test
	public void noRefreshForAShortPullAnIdleScrollOrAListOffTheTop()
	{
		list.setOnRefreshListener(() -> refreshes++);
		list.setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// A pull ending at 60 stays under the release threshold.
		pull(60);
		list.setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The same long pull as before, but with the scroll state idle.
		pull(100);
		list.setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible item 1 means the list is not at its top.
		list.setFirstVisibleItem(1);
		pull(100);
		assertEquals(0, refreshes);
		assertEquals(View.GONE, progress.getVisibility());
	}

	/**
	 * Each pull ends at y = distance, so pull(100) passes the release threshold and pull(60) falls
	 * short of it.
	 */
	private void pull(int distance)
	{
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, distance, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, distance, 0));
	}
}
