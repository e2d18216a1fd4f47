/*
 * Robolectric test of LiveStarAppearanceFragment, opened with newInstance(starId) in a bare
 * FragmentActivity. The fields activity, fragment and grid are set by open() and shared by the
 * helpers and tests. The pull helper drives PullToRefreshGridView with real touch events: a pull
 * up at the end loads the next page, and a pull down at the top reloads the first. Connectivity is
 * switched through the ConnectivityManager shadow, and the tests check both the retry text that
 * depends on it and the offline toasts for pulls and taps.
 */
package com.veldania.souyue.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.bean.LiveItemBean;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Star 1 has 12 lives in stubs/data/starlive.json, paged by 10; star 9 is unknown to the server.
@RunWith(RobolectricTestRunner.class)
public class LiveStarAppearanceFragmentTest
{
	private FragmentActivity activity;
	private LiveStarAppearanceFragment fragment;
	private PullToRefreshGridView grid;
	/**
	 * Holds the real network info while offline. online(false) must come before online(true): with
	 * nothing saved, online(true) would set a null network, which reads as offline.
	 */
	private NetworkInfo network;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	private void open(long starId)
	{
		activity = Robolectric.setupActivity(FragmentActivity.class);
		fragment = LiveStarAppearanceFragment.newInstance(starId);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		grid = (PullToRefreshGridView) activity.findViewById(R.id.live_content_gv);
	}

	private void online(boolean online)
	{
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline saves the current active info. Going online keeps what was saved and puts
		// it back.
		network = online ? network : manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	/** A finger from y 300 by distance (down when positive), released. */
	private void pull(int distance)
	{
		// The first move goes 20 pixels in the pull direction, then jumps to the full distance.
		// For example, pull(-300) goes down at 300, moves to 280, then to 0, and lifts at 0.
		int step = distance > 0 ? 20 : -20;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300 + step, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300 + distance, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300 + distance, 0));
		// Runs the work the gesture posted, so refresh state and loads have started before the
		// caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theStarsLivesFillATwoColumnGridThatPagesUpAndReloadsDown() throws Exception
	{
		open(1);
		StandIn.await(() -> fragment.adapter.getCount() == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, ((GridView) grid.getRefreshableView()).getNumColumns());
		assertEquals("Star one live 1", ((LiveItemBean) fragment.adapter.getItem(0)).getTitle());

		// Scrolled to the end, a pull up loads the next page.
		((GridView) grid.getRefreshableView()).setSelection(9);
		// Runs the pending layout so the grid is really scrolled to item 9 before the pull starts.
		shadowOf(Looper.getMainLooper()).idle();
		pull(-300);
		StandIn.await(() -> fragment.adapter.getCount() == 12);
		assertEquals("Star one live 12", ((LiveItemBean) fragment.adapter.getItem(11)).getTitle());
		// After the extra page lands, the grid is no longer in its refreshing state.
		assertFalse(grid.isRefreshing());

		((GridView) grid.getRefreshableView()).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(300);
		// A pull down from the top replaces the two pages with the first page of 10.
		StandIn.await(() -> fragment.adapter.getCount() == 10);
		assertFalse(grid.isRefreshing());
	}

	@Test
	public void aFailedLoadShowsTheNetErrorOfflineAndLoadFailedOnlineAndRetryReloads() throws Exception
	{
		online(false);
		open(9);
		// The retry text is the second child of the loading view.
		TextView retry = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_data_loading)).getChildAt(1);
		StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
		// Offline, the failure shows the network-error text.
		assertEquals(activity.getString(R.string.cricle_manage_pullup_networkerror), retry.getText().toString());

		online(true);
		retry.performClick();
		// The click hides retry at once, before the new load answers.
		assertEquals(View.GONE, retry.getVisibility());
		StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
		// Online, star 9 fails again, and this time the text reads loading_failed.
		assertEquals(activity.getString(R.string.loading_failed), retry.getText().toString());
	}

	@Test
	public void aTapOpensTheLiveMarkedReadAndOfflinePullsAndTapsOnlyToast() throws Exception
	{
		open(1);
		StandIn.await(() -> fragment.adapter.getCount() == 10);
		GridView gridView = (GridView) grid.getRefreshableView();
		LiveItemBean live = (LiveItemBean) fragment.adapter.getItem(1);
		// The grid has no leading row, so position 1 is adapter item 1. Tapping it marks the item
		// read and opens an ACTION_VIEW intent with the page address and title, using the left_in
		// and left_out transitions.
		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		assertTrue(live.isHasRead());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString().endsWith("/live/appearance/102.html"));
		assertEquals("Star one live 2", started.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(R.anim.left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

		online(false);
		// Offline, a pull down shows the network-error toast and stops refreshing without
		// reloading.
		pull(300);
		assertEquals(activity.getString(R.string.cricle_manage_networkerror), ShadowToast.getTextOfLatestToast());
		assertFalse(grid.isRefreshing());
		// Resetting toasts makes sure the assertion below sees the tap's own toast, not the
		// pull's.
		ShadowToast.reset();
		gridView.performItemClick(gridView.getChildAt(0), 0, 0);
		assertEquals(activity.getString(R.string.cricle_manage_networkerror), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(((LiveItemBean) fragment.adapter.getItem(0)).isHasRead());
		// The offline tap opened nothing, left item 0 unread and kept the 10 loaded rows.
		assertEquals(10, fragment.adapter.getCount());
	}
}
