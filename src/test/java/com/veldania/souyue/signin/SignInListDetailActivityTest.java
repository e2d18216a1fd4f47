/*
 * Checks the event detail page: its tabs for who has and has not signed in, the counts on the two
 * tab buttons, dialing a listed phone, and that a recreated page shows one list at a time. open()
 * starts StandIn, signs in "ann" and checks her into event 3 with address "Room 101" through the
 * URL. It then builds the page with that event id in the "SignInModel" extra.
 */
package com.veldania.souyue.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.standin.LoginActivity;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInListDetailActivityTest
{
	private static ActivityController<SignInListDetailActivity> open() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("ann");
		// addr=Room+101 is form-encoded, so the stored address is "Room 101" with a space, which
		// the signed list shows later.
		new URL(UrlConfig.HOST + "SignApi/signin?aid=3&syname=ann&addr=Room+101").openStream().close();
		SignInModel event = new SignInModel();
		event.id = "3";
		// setup() takes the activity through create, start and resume, so it is showing before the
		// test reads its views.
		return Robolectric.buildActivity(SignInListDetailActivity.class, new Intent().putExtra("SignInModel", event)).setup();
	}

	@Test
	public void aRecreatedPageShowsOneListPerTab() throws Exception
	{
		// recreate() destroys the page and builds a new instance, as a configuration change would.
		final SignInListDetailActivity activity = open().recreate().get();
		StandIn.await(() -> activity.findViewById(R.id.ll_data_loading).getVisibility() == View.GONE);
		// The right button switches to the not-signed tab, which noneFragment holds.
		activity.findViewById(R.id.sign_in_detail_list_right_btn).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
		// Counts the visible direct children of R.id.content; exactly one means one tab's list is
		// shown.
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++)
		{
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		assertEquals(View.VISIBLE, activity.noneFragment.getView().getVisibility());
	}

	@Test
	public void showsWhoHasAndHasNotSignedInAndDialsAPhone() throws Exception
	{
		final SignInListDetailActivity activity = open().get();
		final TextView signed = (TextView) activity.findViewById(R.id.sign_in_detail_list_left_btn);
		StandIn.await(() -> signed.getText().length() > 0);
		// "ann" is the one person signed in and two are not, so the counts read 1 and 2.
		assertEquals("已签到（1）人", signed.getText().toString());
		assertEquals("未签到（2）人", ((TextView) activity.findViewById(R.id.sign_in_detail_list_right_btn)).getText().toString());
		ListView none = ((PullToRefreshListView) activity.noneFragment.getView().findViewById(R.id.ydy_sign_in_lv))
				.getRefreshableView();
		TextView phone = (TextView) none.getAdapter().getView(0, null, none).findViewById(R.id.ydy_sign_in_phone_tv);
		assertEquals("13800000004", phone.getText().toString());
		// Tapping the phone text starts an activity whose data is the tel: URI of that number.
		phone.performClick();
		Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("tel:13800000004", dial.getDataString());
		ListView sign = ((PullToRefreshListView) activity.signFragment.getView().findViewById(R.id.ydy_sign_in_lv))
				.getRefreshableView();
		// The signed tab's first row shows the address sent with ann's check-in.
		assertEquals("Room 101", ((TextView) sign.getAdapter().getView(0, null, sign)
				.findViewById(R.id.ydy_sing_in_location_tv)).getText().toString());
	}
}
