/*
 * Drives LiveNewListFragment inside the screens that embed it and in a bare FragmentActivity
 * through newInstance(2), with StandIn serving every load. Each screen is launched through its
 * static invoke on a plain caller activity, and then built from the intent Robolectric recorded,
 * so the fragment gets the same extras it would get in use. Before each test StandIn starts and
 * the static click time is zeroed; after it, TimerManager is cleared. The tests cover titles,
 * paging, reminders, taps that open detail screens, the countdown following pause and resume,
 * sign-in before publishing, and the offline retry.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.activity.LiveSeriesDetailActivity;
import com.veldania.souyue.live.activity.LiveSeriesListActivity;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.activity.MinePayLiveActivity;
import com.veldania.souyue.live.activity.PublishLiveActivity;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.utils.TimerManager;
import com.veldania.souyue.utils.UserManager;
import com.veldania.standin.LoginActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

// Series: the 12 series of stubs/data/live.json, paged by 10; upcoming: the foreshows yet to start.
@RunWith(RobolectricTestRunner.class)
public class LiveNewListFragmentTest
{
	/**
	 * Serves only as the launcher for invoke, as a string and service source, and as the queue
	 * open() takes started intents from.
	 */
	private final Activity caller = Robolectric.setupActivity(Activity.class);

	@After
	public void stopTimers()
	{
		TimerManager.getInstance().clearTimers();
	}

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		ReflectionHelpers.setStaticField(LiveNewListFragment.class, "lastClickTime", 0L);
	}

	private <T extends FragmentActivity> LiveNewListFragment open(Class<T> type, int container)
	{
		// getNextStartedActivity removes the intent that invoke recorded on caller, so each open()
		// takes the latest launch. setup() runs the activity to resumed, so the fragment in the
		// container is attached.
		T activity = Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
		return (LiveNewListFragment) activity.getSupportFragmentManager().findFragmentById(container);
	}

	private static String title(LiveNewListFragment fragment)
	{
		return ((TextView) fragment.getActivity().findViewById(R.id.tv_live_series)).getText().toString();
	}

	private static void tap(LiveNewListFragment fragment, int position)
	{
		// Zeroed before every tap, so a second tap in the same test is not blocked by the first.
		ReflectionHelpers.setStaticField(LiveNewListFragment.class, "lastClickTime", 0L);
		// Positions count the list's leading row, so position 1 is the first data row (the intent
		// asserted after the first tap carries adapter item 0's id).
		fragment.pullListView.getRefreshableView().performItemClick(null, position, position);
	}

	private static String rowTitle(ListView list, int position)
	{
		// getChildAt takes an index among the visible children, so the first visible position is
		// subtracted. The asked position must be on screen, or row is null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.forecast_title)).getText().toString();
	}

	private static boolean timerRunning()
	{
		// Reads TimerManager's private countdown timer and calls its isRunning through reflection,
		// since the test has no public way to check it.
		Object timer = ReflectionHelpers.getField(TimerManager.getInstance(), "countDownTimer");
		return ReflectionHelpers.callInstanceMethod(timer, "isRunning");
	}

	@Test
	public void upcomingListOpensBooksPagesOnAndFollowsPause() throws Exception
	{
		LoginActivity.signIn("bo");
		LiveSeriesListActivity.invoke(caller);
		LiveNewListFragment fragment = open(LiveSeriesListActivity.class, R.id.fl_live_series);
		assertEquals(caller.getString(R.string.notice_live), title(fragment));
		View loading = fragment.getView().findViewById(R.id.ll_data_loading);
		StandIn.await(() -> loading.getVisibility() == View.GONE);
		// This host hides live_want on the list.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.live_want).getVisibility());

		ForecastInfo first = (ForecastInfo) fragment.adapter.getDatas().get(0);
		Intent state = new Intent("ACTION_CHANGE_STATE").putExtra("state", 1).putExtra("id", "" + first.getForeshowId());
		LocalBroadcastManager.getInstance(caller).sendBroadcastSync(state);
		assertEquals(1, first.getIsOpenRemind());
		tap(fragment, 1);
		Intent web = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(LiveWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("" + first.getForeshowId(), web.getStringExtra(LiveWebActivity.EXTRA_FOREID));

		// The next page is requested directly. Once it lands, the ids are checked for a row loaded
		// twice.
		fragment.requestData(10010); // the next page starts after the last row: no row twice
		// The wait ends when the fragment's private canLoadMore flag reads true.
		StandIn.await(() -> ReflectionHelpers.<Boolean>getField(fragment, "canLoadMore"));
		Set<Integer> ids = new HashSet<Integer>();
		for (Object row : fragment.adapter.getDatas())
		{
			// HashSet.add returns false for an id already seen, so any foreshow shown twice fails
			// here.
			assertTrue(ids.add(((ForecastInfo) row).getForeshowId()));
		}

		assertTrue(timerRunning());
		// The lifecycle methods are called directly. The countdown stops on pause and runs again
		// on resume.
		fragment.onPause();
		assertFalse(timerRunning());
		fragment.onResume();
		assertTrue(timerRunning());
		fragment.getActivity().findViewById(R.id.goBack).performClick();
		assertTrue(fragment.getActivity().isFinishing());
	}

	@Test
	public void seriesListPagesReloadsAndOpensRows() throws Exception
	{
		MinePayLiveActivity.invoke(caller);
		LiveNewListFragment series = open(MinePayLiveActivity.class, R.id.fl_live_series);
		assertEquals(caller.getString(R.string.mine_pay_live), title(series));
		StandIn.await(() -> series.adapter.getCount() == 10);
		ListView list = series.pullListView.getRefreshableView();
		// With first 2, 9 visible and 12 total, the idle change that follows adds the loading
		// footer and fetches the second page, as the next assertions show.
		series.onScroll(list, 2, 9, 12);
		series.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, list.getFooterViewsCount());
		// The second page brings all 12 series, and the footer is gone once it has landed.
		StandIn.await(() -> series.adapter.getCount() == 12);
		assertEquals(0, list.getFooterViewsCount());
		// Position 13 is the row after the leading row and the 12 series. Tapping it reloads the
		// first page, so the count falls back to 10.
		tap(series, 13); // the end's footer row reloads the first page
		StandIn.await(() -> series.adapter.getCount() == 10);
		// The list is not empty here, yet the call still starts a refresh.
		series.checkEmptyAndRefresh();
		assertTrue(series.pullListView.isRefreshing());
		StandIn.await(() -> !series.pullListView.isRefreshing());

		// Titles are read from the row views, which checks the order the list shows rather than
		// the adapter's.
		String first = rowTitle(list, 1), second = rowTitle(list, 2); // the rows as the list shows them
		assertTrue(first, first.startsWith("Series ") && second.startsWith("Series ") && !first.equals(second));
		tap(series, 2);
		Intent detail = shadowOf(series.getActivity()).getNextStartedActivity();
		assertEquals(LiveSeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row title carries the series id less 9000: an extra of 9002 matches "Series 2".
		assertEquals("Series " + (detail.getLongExtra("liveSerieId", 0) - 9000), second);
		series.getActivity().findViewById(R.id.goBack).performClick();
		assertTrue(series.getActivity().isFinishing());

		// The third host gets its fragment in a different container and loads 4 foreshow rows for
		// "star1".
		ForecastListActivity.invoke(caller, "star1");
		LiveNewListFragment forecasts = open(ForecastListActivity.class, R.id.forecast_container);
		assertEquals("预告", title(forecasts));
		StandIn.await(() -> forecasts.adapter.getCount() == 4);
		for (Object row : forecasts.adapter.getDatas())
		{
			assertTrue(((LiveForshow) row).getTitle().startsWith("Foreshow "));
		}
		forecasts.getActivity().findViewById(R.id.goBack).performClick();
		assertTrue(forecasts.getActivity().isFinishing());
	}

	@Test
	public void faceListAsksSignInBeforePublishingAndShowsOffline() throws Exception
	{
		// Signed out, so the first tap on live_want must go to login.
		UserManager.getInstance().setUser(null);
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		LiveNewListFragment fragment = LiveNewListFragment.newInstance(2);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		StandIn.await(() -> fragment.adapter.getCount() > 0);
		View want = fragment.getView().findViewById(R.id.live_want);
		want.performClick();
		ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login request is started for a result with code 10011. After signIn, the same tap
		// opens PublishLiveActivity.
		assertEquals(10011, login.requestCode);
		LoginActivity.signIn("bo");
		want.performClick();
		assertEquals(PublishLiveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager manager = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// The network is cut before this second fragment is committed, so its first load fails and
		// the loading view stays up. The network is restored before the retry, so the retry loads
		// rows.
		shadowOf(manager).setActiveNetworkInfo(null);
		LiveNewListFragment offline = LiveNewListFragment.newInstance(2);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offline).commitNow();
		shadowOf(manager).setActiveNetworkInfo(network);
		assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.ll_data_loading).getVisibility());
		offline.loadingView.retryView.performClick();
		StandIn.await(() -> offline.adapter.getCount() > 0);

		LiveNewListFragment late = LiveNewListFragment.newInstance(2); // its first page arrives once offline
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
		// This fragment is committed online and then cut off while its first page is on the way.
		// The loading view shows retry, and a retry after the network is back fills the list.
		shadowOf(manager).setActiveNetworkInfo(null);
		StandIn.await(() -> late.loadingView.retryView.getVisibility() == View.VISIBLE);
		shadowOf(manager).setActiveNetworkInfo(network);
		late.loadingView.retryView.performClick();
		StandIn.await(() -> late.adapter.getCount() > 0);
	}
}
