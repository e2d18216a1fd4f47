/*
 * Drives MyCircleListActivity's fragment for users signed in through LoginActivity. Helpers read
 * rows from the subscribed list and the recommendation container, and send touches to swipe rows
 * or pull the page. Others call server paths directly to change a user's circles, and count rows
 * in the local suber table. Tests cover joining and leaving circles, the sub.status broadcast,
 * receiver cleanup, the error and no-data views, and pull to refresh.
 */
package com.veldania.souyue.activeshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.activeshow.activity.MyCircleListActivity;
import com.veldania.souyue.activeshow.module.MyCircleListBean.RecommendInterestListBean;
import com.veldania.souyue.activeshow.view.NetworkErrorView;
import com.veldania.souyue.activeshow.view.NoDataView;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;
import com.veldania.standin.LoginActivity;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import suberdao.SuberDaoImp;

@RunWith(RobolectricTestRunner.class)
public class MyCircleListFragmentTest
{
	private MyCircleListActivity activity;
	private MyCircleListFragment fragment;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	private void open(String user) throws Exception
	{
		// Any user left by an earlier test is cleared first, so open(null) really runs signed out.
		UserManager.getInstance().setUser(null);
		if (user != null)
		{
			LoginActivity.signIn(user);
		}
		activity = Robolectric.setupActivity(MyCircleListActivity.class);
		fragment = (MyCircleListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The loading view going away marks the end of the first load, whether it ended in rows,
		// an error or no data.
		StandIn.await(() -> fragment.loadingView.getVisibility() == View.GONE);
	}

	private View top()
	{
		// The error and no-data views are expected as the last child of the fragment's FrameLayout
		// root, drawn over everything else.
		FrameLayout root = (FrameLayout) fragment.getView();
		return root.getChildAt(root.getChildCount() - 1);
	}

	private ListView list()
	{
		return (ListView) activity.findViewById(R.id.com_list_view);
	}

	private ViewGroup recommends()
	{
		return (ViewGroup) activity.findViewById(R.id.recommend_circle_container);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void server(String path) throws Exception
	{
		// Opening and closing the stream makes the server run the request with the body ignored,
		// changing a user's circles outside the screen.
		new URL(UrlConfig.HOST + path).openStream().close();
	}

	private void touch(View view, int action, float x, float y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private String header()
	{
		return ((TextView) activity.findViewById(R.id.head_tipsTextView)).getText().toString();
	}

	/** Pulls the page down past the header, checks the header says release, and lets go. */
	private void pull()
	{
		// The drag runs from y 50 to 400, 350 pixels in all, with a short first move to 80 before
		// the long one; the assertion needs this to pass the release point.
		View layout = activity.findViewById(R.id.refresh_container);
		touch(layout, MotionEvent.ACTION_DOWN, 100, 50);
		touch(layout, MotionEvent.ACTION_MOVE, 100, 80);
		touch(layout, MotionEvent.ACTION_MOVE, 100, 400);
		assertEquals("Release to refresh", header());
		touch(layout, MotionEvent.ACTION_UP, 100, 400);
		// After release the header shows Loading until the reload answers; the tests later expect
		// it back at Pull to refresh.
		assertEquals("Loading", header());
	}

	private static int stored(String srpId)
	{
		SuberDaoImp dao = new SuberDaoImp();
		// The cursor and the dao are both closed even if the query throws.
		try (Cursor cursor = dao.getReadableDatabase().rawQuery("SELECT * FROM suber WHERE srp_id = ?", new String[] {srpId}))
		{
			return cursor.getCount();
		}
		finally
		{
			dao.close();
		}
	}

	@Test
	public void showsTheUsersCirclesAndFiveRandomRecommendationsAndOpensThem() throws Exception
	{
		open("ann");
		// ann's data gives two circles and five shown recommendations, all still unjoined.
		assertEquals(2, list().getChildCount());
		assertEquals("Running circle", text(list().getChildAt(0), R.id.three_line_title));
		assertEquals("Tech", text(list().getChildAt(1), R.id.three_line_desc2));
		assertEquals(5, recommends().getChildCount());
		for (int i = 0; i < 5; i++)
		{
			assertEquals("Join", text(recommends().getChildAt(i), R.id.three_line_sub));
		}
		// A shuffle keeps five shown; which ones is random, so only the count is checked.
		activity.findViewById(R.id.random_change).performClick();
		assertEquals(5, recommends().getChildCount());
		// Clicking row 1 opens InCommunityActivity with that circle's srp_id, c4.
		list().performItemClick(list().getChildAt(1), 1, 1);
		Intent circle = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(InCommunityActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("c4", circle.getStringExtra("srp_id"));
		recommends().getChildAt(0).performClick();
		assertEquals(InCommunityActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.sub_more_circle).performClick();
		// More circles opens a page by its data URI, built from the host.
		assertEquals(UrlConfig.HOST + "tab/circles.html", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** Swipes the row open through the whole page, checks the leave item shows, and taps it. */
	private void leave(int row)
	{
		View window = activity.getWindow().getDecorView();
		int[] at = new int[2];
		list().getChildAt(row).getLocationInWindow(at);
		// y is the row's vertical centre in window coordinates, so the touches land on that row.
		float y = at[1] + list().getChildAt(row).getHeight() / 2f;
		// The drag from x 250 to 60 moves 190 pixels left, which must open the row's menu for the
		// check below.
		touch(window, MotionEvent.ACTION_DOWN, 250, y);
		touch(window, MotionEvent.ACTION_MOVE, 200, y);
		touch(window, MotionEvent.ACTION_MOVE, 60, y);
		touch(window, MotionEvent.ACTION_UP, 60, y);
		ViewGroup menu = (ViewGroup) ((ViewGroup) list().getChildAt(row)).getChildAt(0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("退出本圈", ((TextView) menu.getChildAt(0)).getText().toString());
		menu.getChildAt(0).performClick();
		// The leave tap opens a dialog; the tests then expect it closed on both success and
		// refusal.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aSwipeLeavesACircleAndARefusedLeaveChangesNothing() throws Exception
	{
		// c1 is stored locally first so the test can show a leave removes it from the suber table.
		SuberedItemInfo stored = new SuberedItemInfo();
		stored.setSrpId("c1");
		new SuberDaoImp().insert(stored);
		open("cy");
		leave(0);
		// cy starts with two circles; after leaving row 0 one remains.
		StandIn.await(() -> fragment.subscribedAdapter.getCount() == 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Football circle", text(list().getChildAt(0), R.id.three_line_title));
		assertEquals("Left the circle", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored("c1"));
		assertTrue(PreferenceUtils2.getBoolean("update", false));
		assertEquals("refresh_ball_from_cache",
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(1L, RuntimeEnvironment.getApplication().getSharedPreferences("prefs_store", Context.MODE_PRIVATE)
				.getLong(UserManager.getInstance().getUserId() + "_community_last_refresh_time", 0));

		// Cancelling c2 on the server first makes the next leave of c2, now row 0, be refused,
		// taking the failure path.
		server("interest/cancel?srpId=c2&token=token-cy");
		leave(0);
		StandIn.await(() -> "退出圈子失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After the refusal the row stays and the dialog has closed.
		assertEquals(1, fragment.subscribedAdapter.getCount());
	}

	@Test
	public void aRecommendationIsJoinedThenLeftByItsButton() throws Exception
	{
		open("bob");
		// bob has one recommendation, c10, not yet joined.
		assertEquals(1, recommends().getChildCount());
		assertEquals("Join", text(recommends().getChildAt(0), R.id.three_line_sub));
		// A first tap joins and a second tap on the same button leaves; each step updates the
		// label, the toast and the suber table.
		recommends().getChildAt(0).findViewById(R.id.three_line_sub).performClick();
		StandIn.await(() -> "Joined".equals(text(recommends().getChildAt(0), R.id.three_line_sub)));
		assertEquals("Joined the circle", ShadowToast.getTextOfLatestToast());
		assertEquals(1, stored("c10"));
		recommends().getChildAt(0).findViewById(R.id.three_line_sub).performClick();
		StandIn.await(() -> "Join".equals(text(recommends().getChildAt(0), R.id.three_line_sub)));
		assertEquals("Left the circle", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored("c10"));
	}

	private void status(int result, String srpId)
	{
		// The broadcast goes through LocalBroadcastManager, and the main looper is idled so the
		// fragment's receiver runs before the caller asserts.
		LocalBroadcastManager.getInstance(activity)
				.sendBroadcast(new Intent("com.veldania.souyue.sub.status").putExtra("result", result).putExtra("srp_id", srpId));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSubscriptionBroadcastRemovesOrMarksRows() throws Exception
	{
		open("ann");
		// The first shown recommendation's srp_id is read from the adapter, since the five shown
		// are random.
		String srpId = ((RecommendInterestListBean) fragment.recommendAdapter.getItemAt(0)).getSrpId();
		// Result 0 for a subscribed circle removes its row: two rows become one.
		status(0, "c1");
		assertEquals(1, fragment.subscribedAdapter.getCount());
		// Result 1 for a recommended circle marks it Joined; a later 0 for the same circle sets it
		// back to Join.
		status(1, srpId);
		assertEquals("Joined", text(recommends().getChildAt(0), R.id.three_line_sub));
		status(0, srpId);
		assertEquals("Join", text(recommends().getChildAt(0), R.id.three_line_sub));
	}

	@Test
	public void aJoinAnsweredAfterTheScreenWasLeftIsStillStored() throws Exception
	{
		open("bob");
		recommends().getChildAt(0).findViewById(R.id.three_line_sub).performClick();
		// The fragment is removed while the join is in flight; the reply must still store c10 and
		// show the toast.
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		StandIn.await(() -> "Joined the circle".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, stored("c10"));
		// The join is undone on the server, restoring bob's starting state.
		server("interest/cancel?srpId=c10&token=token-bob");
	}

	@Test
	public void aRecreatedViewLeavesNoReceiverBehind() throws Exception
	{
		open("ann");
		FragmentManager manager = activity.getSupportFragmentManager();
		// Detaching and attaching tears down and recreates the view, so its setup, including any
		// receiver registration, runs a second time.
		manager.beginTransaction().detach(fragment).commitNow();
		manager.beginTransaction().attach(fragment).commitNow();
		StandIn.await(() -> fragment.subscribedAdapter.getCount() == 2);
		// After removal a status broadcast must change nothing, showing neither view left its
		// receiver registered.
		manager.beginTransaction().remove(fragment).commitNow();
		status(0, "c1");
		assertEquals(2, fragment.subscribedAdapter.getCount());
	}

	@Test
	public void aFailedFirstLoadOrNoCirclesShowTheirViewsAndATapRetries() throws Exception
	{
		// Signed out, the first load fails and the network error view is on top.
		open(null);
		assertTrue(top() instanceof NetworkErrorView);
		// zed is signed in before the tap, so the retry loads a user with no circles.
		LoginActivity.signIn("zed");
		top().performClick();
		assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
		// The shuffle under the loading view takes a tap before the reply.
		activity.findViewById(R.id.random_change).performClick();
		// With nothing loaded yet, the shuffle adds no rows.
		assertEquals(0, recommends().getChildCount());
		StandIn.await(() -> top() instanceof NoDataView);
		// Signing ann in before this retry leads to her two circles replacing the no-data view.
		LoginActivity.signIn("ann");
		top().performClick();
		StandIn.await(() -> fragment.subscribedAdapter.getCount() == 2);
		assertFalse(top() instanceof NoDataView);
	}

	@Test
	public void aPullReloadsAFailedOneKeepsTheRowsAndAnEmptyOneShowsNoData() throws Exception
	{
		open("dan");
		assertEquals(2, list().getChildCount());
		// Subscribing dan to interest 2010 on the server gives a third circle for the next pull.
		server("interest/subscribe?token=token-dan&interest_id=2010");
		pull();
		StandIn.await(() -> fragment.subscribedAdapter.getCount() == 3);
		assertEquals("Pull to refresh", header());
		// With no user the pull's request fails; the rows already shown stay and the header
		// resets.
		UserManager.getInstance().setUser(null);
		pull();
		StandIn.await(() -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, fragment.subscribedAdapter.getCount());
		assertEquals("Pull to refresh", header());
		LoginActivity.signIn("dan");
		// Cancelling dan's three circles on the server makes the next pull return none.
		for (String srpId : new String[] {"c4", "c9", "c10"})
		{
			server("interest/cancel?srpId=" + srpId + "&token=token-dan");
		}
		pull();
		StandIn.await(() -> top() instanceof NoDataView);
		assertEquals("Pull to refresh", header());
	}
}
