/*
 * Robolectric tests for the series detail screen of series 9001, served by the StandIn server,
 * with PayStandIn deciding what the pay page reports. One test covers the header and pay bar,
 * paging with and without network, reload, sharing and opening rows. The other covers following
 * after a forced sign-in, unfollowing on a reopened screen and buying the series. Buying runs
 * through the pay helper, which drives the web pay screen's JavaScript interface and feeds its
 * result code back.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.utils.UserManager;
import com.veldania.standin.LoginActivity;
import com.veldania.standin.PayStandIn;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveSeriesDetailActivityTest
{
	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void unpay()
	{
		// paid is a static flag shared by every test, so it is reset after each one; otherwise a
		// bought series would change the pay bar in the next test.
		PayStandIn.paid = false;
	}

	/**
	 * Starts the StandIn server and opens the screen from the intent invoke started. It returns
	 * once the first page of 10 lives is in the adapter.
	 */
	private LiveSeriesDetailActivity open() throws Exception
	{
		StandIn.start();
		LiveSeriesDetailActivity.invoke(caller, 9001);
		LiveSeriesDetailActivity activity = Robolectric.buildActivity(LiveSeriesDetailActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		StandIn.await(() -> activity.adapter.getCount() == 10);
		return activity;
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Idle at the last data row, as the list reports it. */
	private static void scrollToEnd(LiveSeriesDetailActivity activity)
	{
		ListView list = activity.listView.getRefreshableView();
		// The visible count is the adapter count plus one, so the last visible index lands on the
		// last data row. The idle state change that follows is what asks for the next page.
		activity.onScroll(list, 2, activity.adapter.getCount() + 1, 0);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void loadsPagesReloadsSharesAndOpensRows() throws Exception
	{
		LoginActivity.signIn("bo");
		LiveSeriesDetailActivity activity = open();
		assertEquals("Series 1", activity.getBgTitle().getText().toString());
		assertEquals("Lives of series 1", activity.getDescribe().getText().toString());
		// The series has 11 lives, one more than the first page shows.
		assertTrue(activity.getCount().getText().toString().startsWith("11 lives"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.live_series_detail_pay_bar).getVisibility());
		assertEquals("Price 10", text(activity, R.id.tv_series_price));
		assertEquals("Sale 5", text(activity, R.id.tv_series_sale_price));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_series_time).getVisibility());
		// Closing the sale hides the sale-time layout.
		activity.findViewById(R.id.close_sale).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.layout_series_time).getVisibility());

		ConnectivityManager manager = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no network, the footer's second child shows the network-error text. It turns
		// invisible once a second of main-looper time has passed.
		shadowOf(manager).setActiveNetworkInfo(null);
		scrollToEnd(activity);
		TextView message = (TextView) ((android.view.ViewGroup) activity.footView).getChildAt(1);
		assertEquals(activity.getString(R.string.cricle_manage_networkerror), message.getText().toString());
		assertEquals(View.VISIBLE, message.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, message.getVisibility());
		shadowOf(manager).setActiveNetworkInfo(network);

		// With the network back, the same scroll loads the eleventh live, and the footer is
		// removed since no page is left.
		scrollToEnd(activity);
		StandIn.await(() -> activity.adapter.getCount() == 11);
		assertEquals(0, activity.listView.getRefreshableView().getFooterViewsCount());
		activity.listView.setRefreshing();
		StandIn.await(() -> activity.adapter.getCount() == 10);

		activity.findViewById(R.id.series_index_share_imgBtn).performClick();
		AlertDialog channels = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the channel dialog maps to the Weixin channel. The share intent carries the
		// series title, a URL ending in the series id and the avatar image.
		shadowOf(channels).clickOnItem(1);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(LiveShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(LiveShareActivity.SHARE_TO_WEIX, share.getIntExtra("channel", -1));
		assertEquals("Series 1", share.getStringExtra("title"));
		assertTrue(share.getStringExtra("url").endsWith("/s/9001"));
		assertTrue(share.getStringExtra("imageUrl").endsWith("/img/avatar.png"));

		ListView list = activity.listView.getRefreshableView();
		list.performItemClick(null, 1, 1); // the header opens nothing
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		Thread.sleep(2000); // past the double-tap guard
		// Position 2 is the first live row and opens its replay.
		list.performItemClick(null, 2, 2);
		Intent replay = shadowOf(activity).getNextStartedActivity();
		assertEquals(LiveReViewPlayActivity.class.getName(), replay.getComponent().getClassName());
	}

	@Test
	public void followsAfterSignInAndBuysOnlyWhenPaid() throws Exception
	{
		// With no user, the follow button sends the user to LoginActivity for a result. The test
		// signs in and answers RESULT_OK, and the screen then reloads.
		UserManager.getInstance().setUser(null);
		LiveSeriesDetailActivity activity = open();
		TextView follow = activity.getIbFocus();
		follow.performClick();
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity.signIn("sera");
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
		// The button text is only checked once the presenter has finished that reload.
		StandIn.await(() -> activity.presenter.isLoading() == false);
		assertEquals("Follow", follow.getText().toString());
		follow.performClick();
		StandIn.await(() -> "Following".equals(follow.getText().toString()));
		// A freshly opened screen reads the followed state back from the server, which shows the
		// follow was stored there.
		LiveSeriesDetailActivity again = open();
		assertEquals("Following", again.getIbFocus().getText().toString());
		again.getIbFocus().performClick();
		StandIn.await(() -> "Follow".equals(again.getIbFocus().getText().toString()));

		// While PayStandIn is unpaid, the pay page reports 0 and the pay bar stays.
		assertEquals(0, pay(again, false));
		assertEquals(View.VISIBLE, again.findViewById(R.id.live_series_detail_pay_bar).getVisibility());
		PayStandIn.paid = true;
		// Once paid, the page reports 1 and the web screen answers 1101, after which the pay bar
		// is hidden.
		assertEquals(1, pay(again, true));
		StandIn.await(() -> again.findViewById(R.id.live_series_detail_pay_bar).getVisibility() == View.GONE);
	}

	/** Buys the series, runs its pay page's report through the web screen, and answers with it. */
	private static int pay(LiveSeriesDetailActivity activity, boolean paid) throws Exception
	{
		// Drains earlier for-result starts, such as the login screen, so that the next one taken
		// is the pay request.
		while (shadowOf(activity).getNextStartedActivityForResult() != null)
		{
			// earlier screens
		}
		activity.findViewById(R.id.tv_bug_series).performClick();
		// The buy tap starts the pay screen only after a request, so the test waits for it.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LiveSeriesDetailActivity.REQUEST_CODE_GO_TO_PAY, started.requestCode);
		String page;
		try (InputStream in = new URL(started.intent.getStringExtra(CommonWebActivity.EXTRA_URL)).openStream())
		{
			page = new String(in.readAllBytes(), "UTF-8");
		}
		// Keeps the single digit passed to doPaySuccess in the page; a page holding
		// doPaySuccess(1) gives 1. Without a match the whole page is left, and parseInt throws.
		int status = Integer.parseInt(page.replaceAll("(?s).*doPaySuccess\\((\\d)\\).*", "$1"));
		CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started.intent).setup().get();
		((CommonWebActivity.WebViewInterface) shadowOf((WebView) web.findViewById(R.id.live_web_content))
				.getJavascriptInterface("JavascriptInterface")).doPaySuccess(status);
		// Hands the web screen's result code to the series screen, as onActivityResult would
		// receive it.
		shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), null);
		assertEquals(paid, shadowOf(web).getResultCode() == 1101);
		return status;
	}
}
