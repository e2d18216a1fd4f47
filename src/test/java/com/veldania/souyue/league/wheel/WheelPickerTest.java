/*
 * Tests WheelPicker with a ten-item adapter whose rows are fixed at 40 px, calling onTouchEvent
 * directly with chosen event times. Each gesture is followed by settle, which moves the clock
 * forward and drains the looper. The picker has therefore come to rest before the test checks the
 * current item and the items handed to the select listener, which are collected in picked.
 */
package com.veldania.souyue.league.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

// Ten rows of 40 px: the wheel is 200 px high, item 0 in the middle to begin with.
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest
{
	private final WheelPicker picker = new WheelPicker(RuntimeEnvironment.getApplication());
	private final List<Object> picked = new ArrayList<Object>();

	@Test
	public void aDragSettlesOnTheNearestItemAndReportsIt()
	{
		show();
		// 70 px up is item 1 and three quarters: the wheel justifies onto item 2
		touch(MotionEvent.ACTION_DOWN, 0, 150);
		touch(MotionEvent.ACTION_MOVE, 500, 110);
		touch(MotionEvent.ACTION_MOVE, 1000, 80);
		// The moves are 500 ms apart, a slow drag.
		touch(MotionEvent.ACTION_UP, 1500, 80);
		settle();
		assertEquals(2, picker.getCurrentItem());
		assertEquals(List.of(2), picked);
		assertEquals("item 2", ((TextView) picker.getChildAt(3)).getText());
	}

	@Test
	public void theWheelStopsAtItsEnds()
	{
		show();
		// Dragging item 0 down by 100 px cannot go past the first item, which is still reported as
		// picked.
		touch(MotionEvent.ACTION_DOWN, 0, 50);
		touch(MotionEvent.ACTION_MOVE, 500, 150);
		touch(MotionEvent.ACTION_UP, 1000, 150);
		settle();
		// a fast flick upwards runs past the last item
		touch(MotionEvent.ACTION_DOWN, 2000, 190);
		// The finger goes from 190 to 10 within 30 ms, and the wheel stops on item 9.
		touch(MotionEvent.ACTION_MOVE, 2010, 130);
		touch(MotionEvent.ACTION_MOVE, 2020, 70);
		touch(MotionEvent.ACTION_UP, 2030, 10);
		settle();
		assertEquals(List.of(0, 9), picked);
	}

	private void show()
	{
		// picked::add records every item reported, so a repeated or missed report shows up in the
		// list.
		picker.setOnItemSelectListener(picked::add);
		picker.setAdapter(new WheelAdapter() {
			public View getItem(int index, View convertView, ViewGroup parent) { return row("item " + index); }
			public View getEmptyItem(View convertView, ViewGroup parent) { return row(""); }
			public int getCount() { return 10; }
			public void registerObserver(DataSetObserver observer) { }
			public void unregisterObserver(DataSetObserver observer) { }
		});
		// Width is fixed but height is left unspecified, so the picker sets its own height: five
		// 40 px rows, 200 px.
		picker.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		picker.layout(0, 0, 100, picker.getMeasuredHeight());
		assertEquals(200, picker.getHeight());
	}

	private TextView row(String text)
	{
		TextView row = new TextView(RuntimeEnvironment.getApplication());
		row.setText(text);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
		return row;
	}

	// the scroller re-posts at once until its time is up, so the clock moves first
	private void settle()
	{
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, long time, float y)
	{
		// Down time is 0 for every event and only the event time changes, so any speed is measured
		// from these times.
		picker.onTouchEvent(MotionEvent.obtain(0, time, action, 50, y, 0));
	}
}
