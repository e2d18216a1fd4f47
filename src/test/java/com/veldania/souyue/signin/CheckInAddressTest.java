/*
 * Checks that the address from a location fix given to the list page's location receiver is the
 * one stored with a check-in and later shown on the event's detail page. The test signs in "fay"
 * and opens the list. It hands a fix to the first receiver registered for the start-location
 * action, taps the only row's button and waits for the done toast. It then opens the detail page
 * for event id "4" and reads the location text of the first signed-in row.
 */
package com.veldania.souyue.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.receiver.LocationReceiver;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInAddressTest
{
	@Test
	public void theCheckInListsLocationRequestKeepsAFixsAddressWhichACheckInSends() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("fay");
		SignInListActivity activity = Robolectric.setupActivity(SignInListActivity.class);
		// Runs the work the activity posted to the main looper before the receiver lookup below
		// relies on it.
		shadowOf(Looper.getMainLooper()).idle();
		// get(0) takes the first matching receiver and needs at least one to be registered.
		LocationReceiver receiver = (LocationReceiver) shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.veldania.souyue.start.location")).get(0);
		AMapLocation fix = new AMapLocation("network");
		fix.setAddress("北京市东城区东长安街1号");
		// The fix is passed straight to onLocationChanged, so no location client is involved.
		receiver.onLocationChanged(fix);

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ydy_sign_in_lv)).getRefreshableView();
		// The tap below targets row 0, so the test waits for an adapter holding exactly one row.
		StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// A null convertView makes the adapter build row 0 afresh, and the click goes to that
		// row's button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ydy_sign_in_btn).performClick();
		StandIn.await(() -> "签到完成".equals(ShadowToast.getTextOfLatestToast()));

		// The detail page gets its event through the "SignInModel" extra, and only the id is
		// filled in.
		SignInModel event = new SignInModel();
		event.id = "4";
		SignInListDetailActivity detail = Robolectric.buildActivity(SignInListDetailActivity.class,
				new Intent().putExtra("SignInModel", event)).setup().get();
		// signFragment's view can be null until the fragment is created, so the condition checks
		// it before looking up its list.
		StandIn.await(() -> detail.signFragment.getView() != null && ((PullToRefreshListView) detail.signFragment.getView()
				.findViewById(R.id.ydy_sign_in_lv)).getRefreshableView().getCount() > 0);
		ListView signed = ((PullToRefreshListView) detail.signFragment.getView().findViewById(R.id.ydy_sign_in_lv))
				.getRefreshableView();
		// The expected text is the address set on the fix above.
		assertEquals("北京市东城区东长安街1号", ((TextView) signed.getAdapter().getView(0, null, signed)
				.findViewById(R.id.ydy_sing_in_location_tv)).getText().toString());
	}
}
