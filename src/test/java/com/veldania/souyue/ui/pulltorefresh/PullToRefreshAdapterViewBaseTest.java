/*
 * Checks that the item click listener, scroll listener, empty view and adapter set on the
 * PullToRefreshListView wrapper act on the inner ListView that getRefreshableView returns. The
 * list is put into an activity and the main looper idled, so its three rows are laid out before
 * the click.
 */
package com.veldania.souyue.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshAdapterViewBaseTest
{
	@Test
	public void theSettersReachTheInnerListView()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		PullToRefreshListView list = new PullToRefreshListView(activity);
		ListView inner = list.getRefreshableView();
		List<String> seen = new ArrayList<>();
		list.setOnItemClickListener((parent, view, position, id) -> seen.add("click " + position));
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			public void onScroll(AbsListView view, int first, int visible, int total) { seen.add("scroll of " + total); }
		});
		View empty = new View(activity);
		list.setEmptyView(empty);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		activity.setContentView(list);
		// Idling runs the layout, so the inner list has a child at index 2.
		shadowOf(Looper.getMainLooper()).idle();

		// The item click on the inner list reaches the listener that was set on the wrapper.
		inner.performItemClick(inner.getChildAt(2), 2, 2);
		assertEquals("click 2", seen.get(seen.size() - 1));
		// The first recorded event is a scroll callback that already counts all 3 items.
		assertEquals("scroll of 3", seen.get(0));
		assertSame(empty, inner.getEmptyView());
		// The empty view ends up with the same parent as the inner list.
		assertSame(inner.getParent(), empty.getParent());
	}
}
