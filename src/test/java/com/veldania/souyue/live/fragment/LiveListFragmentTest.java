/*
 * Robolectric test that attaches LiveListFragment to a plain FragmentActivity with rank-list
 * argument 1 and waits through StandIn for each load it starts. It checks paging: a scroll to the
 * end while offline adds no footer, and the same scroll online shows one footer until the next
 * page lands. A pull refresh then brings the list back to one page, a reminder broadcast switches
 * on the first row's reminder, and a tap on that row opens LiveWebActivity for its foreshow. The
 * @After step clears the process-wide TimerManager so countdowns started here end with the test.
 */
package com.veldania.souyue.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.utils.TimerManager;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.model.ForecastInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

// The rank list: the living rooms of stubs/data/live.json (11 seeded) paged by 10, the foreshows ahead.
@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest
{
	@After
	public void stopTimers()
	{
		// TimerManager is a singleton, so countdowns the fragment starts would otherwise keep
		// running into later tests.
		TimerManager.getInstance().clearTimers();
	}

	/**
	 * The scroll values put the end of the list in view (first visible 12 plus 11 visible rows
	 * reaches the 23 items in total). The idle state change that follows is the pair the
	 * assertions below expect to start a next-page load.
	 */
	private static void scrollToEnd(LiveListFragment fragment)
	{
		ListView list = fragment.listView.getRefreshableView();
		fragment.onScroll(list, 12, 11, 23);
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void rankListPagesAfterAnOfflineScrollOpensRowsAndBooks() throws Exception
	{
		// Started before the fragment is committed, because the first load the test waits on
		// begins as soon as the fragment is attached.
		StandIn.start();
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		LiveListFragment fragment = new LiveListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("EXTRA_rankListType", 1);
		fragment.setArguments(arguments);
		// commitNow attaches the fragment synchronously, so getView() on the next line is already
		// non-null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View loading = fragment.getView().findViewById(R.id.ll_data_loading);
		// The loading view going GONE marks the first page as shown, so firstPage below holds the
		// size of one page.
		StandIn.await(() -> loading.getVisibility() == View.GONE);
		int firstPage = fragment.adapter.getCount();
		ListView list = fragment.listView.getRefreshableView();

		// The real network info is kept so it can be put back after the offline scroll.
		ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		scrollToEnd(fragment);
		// While offline no footer is added, which shows the scroll started no page request.
		assertEquals(0, list.getFooterViewsCount());
		shadowOf(manager).setActiveNetworkInfo(network);
		scrollToEnd(fragment);
		assertEquals(1, list.getFooterViewsCount());
		StandIn.await(() -> fragment.adapter.getCount() > firstPage);
		// The footer is removed once the second page has grown the adapter.
		assertEquals(0, list.getFooterViewsCount());
		fragment.listView.setRefreshing();
		// A refresh reloads only the first page, so the count drops back to exactly firstPage.
		StandIn.await(() -> fragment.adapter.getCount() == firstPage);

		ForecastInfo first = (ForecastInfo) fragment.adapter.getDatas().get(0);
		// sendBroadcastSync delivers before it returns, so the reminder flag can be asserted on
		// the very next line. The id extra is the foreshow id as a string, and state 1 turns the
		// reminder on.
		LocalBroadcastManager.getInstance(host).sendBroadcastSync(new Intent("ACTION_CHANGE_STATE")
				.putExtra("state", 1).putExtra("id", "" + first.getForeshowId()));
		assertEquals(1, first.getIsOpenRemind());
		// Zeroing this static click time keeps an earlier recorded click from blocking the tap
		// below.
		ReflectionHelpers.setStaticField(LiveListFragment.class, "lastClickTime", 0L);
		// Position 1 is the first data row, as the extra asserted below (the id of adapter item 0)
		// shows. The list's position 0 is not a data row.
		list.performItemClick(null, 1, 1);
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(LiveWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("" + first.getForeshowId(), web.getStringExtra(LiveWebActivity.EXTRA_FOREID));
	}
}
