/*
 * Robolectric tests for the community live fragment, reached through the community list screen
 * that hosts it under the tag CommunityLive. The tests run against the StandIn server. The banner
 * header counts the foreshows and opens their list. Rows page once to the end, reload on refresh
 * and open a live. A community without lives shows an empty image that reloads on a tap, and that
 * image shows a network error when offline.
 */
package com.veldania.souyue.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.utils.TimerManager;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.CommunityListActivity;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.activity.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

// Community star1 in stubs/data/live.json: 8 lives and 4 foreshows, paged by 10; "nobody" has none.
@RunWith(RobolectricTestRunner.class)
public class CommunityLiveFragmentTest
{
	private final Activity caller = Robolectric.setupActivity(Activity.class);

	@After
	public void stopTimers()
	{
		// Timers started by the fragment are cleared after each test, so none fire into the next
		// one.
		TimerManager.getInstance().clearTimers();
	}

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		// lastClickTime is a static click guard. Resetting it keeps a click from an earlier test
		// from swallowing this test's clicks.
		ReflectionHelpers.setStaticField(CommunityLiveFragment.class, "lastClickTime", 0L);
	}

	private CommunityLiveFragment open(String srpId, String keyword)
	{
		// The keyword doubles as the screen title, which is checked before the fragment is handed
		// back.
		CommunityListActivity.invoke(caller, srpId, keyword);
		CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		assertEquals(keyword, ((TextView) activity.findViewById(R.id.tv_live_series)).getText().toString());
		return (CommunityLiveFragment) activity.getSupportFragmentManager().findFragmentByTag("CommunityLive");
	}

	private static void scrollToEnd(CommunityLiveFragment fragment)
	{
		ListView list = fragment.listView.getRefreshableView();
		// The fragment's scroll listener is read from the list's private field and called
		// directly.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// First 3 with 9 visible of 12 puts the last visible index at 11, the end of the list.
		scroll.onScroll(list, 3, 9, 12);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsRowsUnderTheBannerPagesOnceAndOpensRows() throws Exception
	{
		CommunityLiveFragment fragment = open("star1", "Star One");
		StandIn.await(() -> fragment.adapter.getCount() == 10);
		assertEquals(View.VISIBLE, fragment.getHeaderLayout().getVisibility());
		assertEquals("4场", ((TextView) fragment.getHeaderLayout().findViewById(R.id.more_forecast_count)).getText().toString());

		scrollToEnd(fragment);
		// The presenter stays busy while the page is on its way.
		assertFalse(fragment.presenter.isIdle());
		scrollToEnd(fragment); // a page on its way: no second request
		StandIn.await(() -> fragment.adapter.getCount() == 12);
		// The wait and the idle would let a duplicate page land; the count stays at 12.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, fragment.adapter.getCount());
		assertEquals(0, fragment.listView.getRefreshableView().getFooterViewsCount());
		fragment.listView.setRefreshing();
		StandIn.await(() -> fragment.adapter.getCount() == 10);

		// Header child 0 is the foreshow banner, and it opens the forecast list for the same
		// srpId.
		fragment.getHeaderLayout().getChildAt(0).performClick();
		Intent forecasts = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(ForecastListActivity.class.getName(), forecasts.getComponent().getClassName());
		assertEquals("star1", forecasts.getStringExtra("srpId"));
		ListView list = fragment.listView.getRefreshableView();
		// The header count is the position of the first live row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent live = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		fragment.getActivity().findViewById(R.id.goBack).performClick();
		assertTrue(fragment.getActivity().isFinishing());
	}

	@Test
	public void anEmptyCommunityShowsItsImageAndReloadsOnATap() throws Exception
	{
		CommunityLiveFragment fragment = open("nobody", "Nobody");
		// Header child 1 is the empty-state image, and the banner is hidden beside it.
		ImageView empty = (ImageView) fragment.getHeaderLayout().getChildAt(1);
		StandIn.await(() -> empty.getVisibility() == View.VISIBLE && fragment.presenter.isIdle());
		assertEquals(R.drawable.loading_no_data_tip, shadowOf(empty.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, fragment.getHeaderLayout().getChildAt(0).getVisibility());

		ConnectivityManager manager = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		// With the network off, the tap on the image reloads and ends with the network-error
		// drawable.
		empty.performClick();
		StandIn.await(() -> fragment.presenter.isIdle());
		assertEquals(R.drawable.loading_net_error_tip, shadowOf(empty.getDrawable()).getCreatedFromResId());
		shadowOf(manager).setActiveNetworkInfo(network);
	}
}
