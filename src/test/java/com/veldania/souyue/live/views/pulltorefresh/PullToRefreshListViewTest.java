/*
 * Inflates fragment_livelist in a started activity and exercises the PullToRefreshListView in it.
 * The inner ListView must have one header row and no footer. A downward drag fires the refresh
 * listener and enters the refreshing state. onRefreshComplete leaves that state, and setRefreshing
 * enters it again with another refresh call. The item click and scroll listeners set on the
 * wrapper are called for the inner list.
 */
package com.veldania.souyue.live.views.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldania.souyue.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest
{
	@Test
	public void aPullRefreshesTheListCarriesOneHeaderRowAndThePlainSettersAct()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.fragment_livelist);
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.live_listview);
		// This is the ListView the wrapper holds; header counts and item clicks are checked on it.
		ListView inner = list.getRefreshableView();
		List<String> events = new ArrayList<>();
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) { events.add("refresh"); }
		});
		list.setOnItemClickListener((parent, view, position, id) -> events.add("click " + position));
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			public void onScroll(AbsListView view, int first, int visible, int total) { events.add("scroll of " + total); }
		});
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
		// Idling lets the list lay out and report its first scroll event.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, inner.getHeaderViewsCount());
		assertEquals(0, inner.getFooterViewsCount());
		// 30 rows plus the one header row give a total of 31.
		assertEquals("scroll of 31", events.get(0));

		// A 350 px downward drag from the top of the list, released at y 400.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 70, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals("refresh", events.get(events.size() - 1));
		assertTrue(list.isRefreshing());
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		// setRefreshing also calls the listener, so refresh is recorded twice in all.
		list.setRefreshing();
		assertTrue(list.isRefreshing());
		assertEquals(2, Collections.frequency(events, "refresh"));

		// The position is passed through as is, so the listener reports 2.
		inner.performItemClick(inner.getChildAt(2), 2, 2);
		assertEquals("click 2", events.get(events.size() - 1));
	}
}
