/*
 * Robolectric tests for the replay list, run against the StandIn server. The screen is opened
 * through invoke, either for the signed-in user or for a given user id, and its rows are awaited
 * through the presenter's adapter. One test pages, reloads and opens a replay for the user's own
 * records. The other covers another user's list, an empty list and a list opened with no network,
 * then recovered through the retry view.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePlayer;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveReviewActivityTest
{
	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * A null id takes the no-argument invoke, for the signed-in user's own list; any other id
	 * takes the overload for that user. The started intent is then replayed into a fresh screen.
	 */
	private LiveReviewActivity open(Long userId)
	{
		if (userId == null)
		{
			LiveReviewActivity.invoke(caller);
		}
		else
		{
			LiveReviewActivity.invoke(caller, userId);
		}
		return Robolectric.buildActivity(LiveReviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Counts rows through the presenter's adapter, which is what the awaits poll while pages
	 * arrive.
	 */
	private static int rows(LiveReviewActivity activity)
	{
		return activity.presenter.getAdapter().getCount();
	}

	@Test
	public void ownReplaysPageOnReloadAndPlay() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("e"); // user 101, with the records r1 to r11
		LiveReviewActivity activity = open(null);
		assertEquals(activity.getString(R.string.list_review_title), text(activity, R.id.tv_live_review));
		// The first page holds 10 of the user's 11 records, so one more page is left.
		StandIn.await(() -> rows(activity) == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());

		ListView list = activity.listView.getRefreshableView();
		// With first visible 2 and 9 visible of 11 items, the last visible index is 10, the end of
		// the list. The idle state that follows then starts the next page, and the footer shows
		// while it loads.
		activity.onScroll(list, 2, 9, 11);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, list.getFooterViewsCount());
		StandIn.await(() -> rows(activity) == 11);
		// Once the eleventh record arrives, no page is left and the footer is taken off.
		assertEquals(0, list.getFooterViewsCount());

		// A pull-to-refresh loads from the first page again, so the count drops back to 10.
		activity.listView.setRefreshing();
		StandIn.await(() -> rows(activity) == 10);

		// Position 1 is taken as the first record row, and it opens the replay of record 1.
		list.performItemClick(null, 1, 1);
		LiveReViewPlayActivity play = Robolectric.buildActivity(LiveReViewPlayActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Record 1", text(play, R.id.review_title));
		TXLivePlayer player = ReflectionHelpers.getField(play, "player");
		StandIn.await(player::isPlaying);
		assertTrue(player.getUrl().endsWith("/video/r1.mp4"));
	}

	@Test
	public void anotherUsersEmptyAndOfflineListsShowTheirStates() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("bo");
		LiveReviewActivity other = open(101L);
		assertEquals(other.getString(R.string.live_review_title), text(other, R.id.tv_live_review));
		StandIn.await(() -> rows(other) == 10);

		// User 103 has no records, so the retry view ends up visible with the no-data text.
		LiveReviewActivity empty = open(103L);
		TextView retry = (TextView) empty.loadingView.retryView;
		StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(empty.getString(com.veldania.souyue.R.string.loading_no_data), retry.getText().toString());

		ConnectivityManager manager = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network, the offline screen shows the network-error text straight away,
		// with no await. After the network comes back, a tap on the retry view loads the first
		// page.
		shadowOf(manager).setActiveNetworkInfo(null);
		LiveReviewActivity offline = open(101L);
		LoadingHelper loading = offline.loadingView;
		assertEquals(offline.getString(com.veldania.souyue.R.string.cricle_manage_pullup_networkerror),
				((TextView) loading.retryView).getText().toString());
		shadowOf(manager).setActiveNetworkInfo(network);
		loading.retryView.performClick();
		StandIn.await(() -> rows(offline) == 10);
	}
}
