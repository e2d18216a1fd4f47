/*
 * Drives DragView with a list of forty rows, each 100 px high with a drag_handle view, laid out at
 * 480 by 900 px. The floating row shows up as an extra view in the shadow window manager. Its
 * count rises by one when a drag starts and drops back on release or cancel. In between, moves
 * shift the floating window with the finger and, near the bottom, scroll the list.
 */
package com.veldania.souyue.league.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DragViewTest
{
	private static MotionEvent touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void aTouchOnAHandleFloatsTheRowWhichFollowsAndScrollsUntilReleaseOrCancel()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final DragView list = new DragView(activity, null);
		String[] rows = new String[40];
		java.util.Arrays.fill(rows, "row");
		list.setAdapter(new ArrayAdapter<String>(activity, 0, rows)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				LinearLayout row = new LinearLayout(getContext());
				View handle = new TextView(getContext());
				handle.setId(R.id.drag_handle);
				row.addView(handle, 40, 100);
				return row;
			}
		});
		// The fixed 480 by 900 px size puts rows at known y values: y 450 falls in row 4, and the
		// bottom third starts at 600.
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 900));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
				.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		int before = windows.getViews().size();

		// Every touch in this test uses this same x, 10 px past 86 dp at the device density.
		float x = DensityUtils.dip2px(activity, 86) + 10;
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 450));
		assertEquals(before + 1, windows.getViews().size());
		WindowManager.LayoutParams floating = (WindowManager.LayoutParams) windows.getViews().get(before).getLayoutParams();
		int floatingY = floating.y;

		// The floating window follows the finger one for one: moving from 450 to 600 raises its y
		// by 150.
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 600));
		assertEquals(floatingY + 150, floating.y);
		// Past the bottom third the row under the finger (8, at 800) moves up 8 dp.
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 850));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
		// The scroll moves row 0 within the view instead of changing the first visible position.
		assertEquals(-DensityUtils.dip2px(activity, 8), list.getChildAt(0).getTop());

		// Release removes the floating window.
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, 850));
		assertEquals(before, windows.getViews().size());
		shadowOf(Looper.getMainLooper()).idle();

		// A second press starts a new drag, and cancel removes its window just as release did.
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 450));
		assertEquals(before + 1, windows.getViews().size());
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, x, 450));
		assertEquals(before, windows.getViews().size());
	}
}
