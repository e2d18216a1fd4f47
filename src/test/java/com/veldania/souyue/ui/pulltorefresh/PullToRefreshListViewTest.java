/*
 * Checks when a pull on PullToRefreshListView refreshes. A pull at the top past the threshold
 * calls the pull-start listener and then onPullDownToRefresh. A short pull, disabled mode, a list
 * scrolled off the top and a pull up at the end call no refresh. Before each test, fifty rows are
 * laid out in a fresh activity, refreshes and pull-ups are recorded into events, and a pull-start
 * listener records the label's visibility and sets the last-updated text.
 */
package com.veldania.souyue.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The header is 60 px high (mdpi) and a pull moves it by half the finger's distance, so a release
// refreshes after more than 120 px.
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest
{
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final PullToRefreshListView list = new PullToRefreshListView(activity, Robolectric.buildAttributeSet().build());
	/**
	 * The wrapper's first child holds the label, at index 1, that shows the refresh text.
	 */
	private final TextView label = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
	private final List<String> events = new ArrayList<>();

	@Before
	public void showFiftyRows()
	{
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(50, "row")));
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { events.add("refresh"); }
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { events.add("up"); }
		});
		list.setOnPullStartListener(() -> {
			events.add("start, label " + label.getVisibility());
			// The label set here appears in the refreshing text, so the start listener runs before
			// that text is composed.
			list.setLastUpdatedLabel("5 minutes ago");
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses at y 50, moves 20 px in the pull's direction to start the drag, then moves to 50
	 * plus the distance and releases there.
	 */
	private void pull(int distance)
	{
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, distance > 0 ? 70 : 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 50 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
	}

	@Test
	public void aPullAtTheTopPastTheHeaderRefreshesAfterThePullStartListener()
	{
		pull(300);
		// The start entry comes before the refresh entry, and the label was still INVISIBLE when
		// the start listener ran.
		assertEquals("[start, label " + View.INVISIBLE + ", refresh]", events.toString());
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals("Refreshing…\nLast updated: 5 minutes ago", label.getText().toString());
		// While refreshing, the header stays open, so the scroll of -60 equals the header height.
		assertEquals(-60, list.getScrollY());
	}

	@Test
	public void refreshCompleteHidesTheHeaderAndTheNextPullRefreshesAgain()
	{
		pull(300);
		// onRefreshComplete hides the label and scrolls back to 0, and the next pull refreshes
		// again.
		list.onRefreshComplete();
		assertEquals(View.INVISIBLE, label.getVisibility());
		assertEquals(0, list.getScrollY());
		pull(300);
		assertEquals(2, Collections.frequency(events, "refresh"));
	}

	@Test
	public void noRefreshWhenDisabledOffTheTopOrReleasedBeforeTheThreshold()
	{
		// This 100 px pull moves the header only 50 px, under its 60 px, so it refreshes nothing;
		// it still fires the one start entry that events ends with.
		pull(100);
		assertEquals(View.INVISIBLE, label.getVisibility());
		assertEquals(0, list.getScrollY());
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(300);
		list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// Row 20 moves the list off the top, so the pull goes to the list and not to the header.
		list.getRefreshableView().setSelection(20);
		shadowOf(Looper.getMainLooper()).idle();
		pull(300);
		// A pull up at the end loads more only in Mode.BOTH.
		list.getRefreshableView().setSelection(49);
		shadowOf(Looper.getMainLooper()).idle();
		// The mode is PULL_DOWN_TO_REFRESH here, so a 300 px pull up at the last row adds no "up"
		// entry.
		pull(-300);
		assertEquals("[start, label " + View.INVISIBLE + "]", events.toString());
	}
}
