/*
 * Drives the page that lists the signed-in user's events. It covers the check-in and check-out
 * button cycle, a refused check-in, reloading by a pull, and the empty view. setUp starts StandIn,
 * and open() signs in a user whose events set the row count: one for "cy", two for "bob" and none
 * for "zed". open() then opens the activity and waits for lastRefreshTime to be set before any
 * test reads the list.
 */
package com.veldania.souyue.signin;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.standin.LoginActivity;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInListActivityTest
{
	private SignInListActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	private void open(String user) throws Exception
	{
		LoginActivity.signIn(user);
		activity = Robolectric.setupActivity(SignInListActivity.class);
		list = ((PullToRefreshListView) activity.findViewById(R.id.ydy_sign_in_lv)).getRefreshableView();
		// A non-null lastRefreshTime is taken as the sign that the first load has finished.
		StandIn.await(() -> activity.lastRefreshTime != null);
	}

	/**
	 * Builds a new view for the row from the current adapter on each call, so the button text
	 * follows the adapter's data after each change.
	 */
	private Button button(int row)
	{
		return (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.ydy_sign_in_btn);
	}

	@Test
	public void listsTheUsersEventsAndChecksInThenOutAfterConfirming() throws Exception
	{
		open("cy");
		assertEquals(1, list.getAdapter().getCount());
		// The button word goes from 签到 to 签退 after a check-in, and is empty after a check-out.
		assertEquals("签到", button(0).getText().toString());
		button(0).performClick();
		StandIn.await(() -> "签到完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("签退", button(0).getText().toString());
		button(0).performClick();
		// Check-out first shows a dialog, and the request goes only after its sure button is
		// clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_sure).performClick();
		StandIn.await(() -> "签退完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", button(0).getText().toString());
	}

	@Test
	public void aNotStartedEventHasNoButtonWordARefusedCheckInSaysSoAndAPullReloads() throws Exception
	{
		open("bob");
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the event that has not started, and its button carries no word.
		assertEquals("", button(1).getText().toString());
		// Checks "bob" into aid 1 through the URL, outside the list, so the list still shows row 0
		// unchecked while the tap below is refused.
		new URL(UrlConfig.HOST + "SignApi/signin?aid=1&syname=bob").openStream().close();
		button(0).performClick();
		StandIn.await(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused tap leaves the row's description in place.
		assertEquals("Weekly team meeting", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.ydy_sign_in_desc_tv)).getText().toString());
		View pull = activity.findViewById(R.id.ydy_sign_in_lv);
		// The pull starts at y 50 and ends at y 250. At half the finger's distance, that moves the
		// header out 100 px, more than its 60 px, so the release reloads.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 70, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 250, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 250, 0));
		// After the reload, row 0 shows 签退 because the server now holds bob's check-in.
		StandIn.await(() -> "签退".equals(button(0).getText().toString()));
	}

	@Test
	public void anEmptyListShowsTheNoDataView() throws Exception
	{
		open("zed");
		// A user with no events gets the no-data image.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ydy_sign_in_no_data_iv).getVisibility());
	}
}
