/*
 * Drives VideoDetailActivity under Robolectric against the seeded videos in stubs/data/video.json
 * and the server at UrlConfig.HOST. It checks playback, related videos, comments, payment,
 * sharing, screen and broadcast handling, and also covers the related-videos request and the
 * rapid-click check on their own. Each test first picks a network type with network(), then calls
 * open(), which builds the activity from a seeded video and waits for its asynchronous loads. The
 * controller and activity fields hold whatever open() built last. Playback state is read from the
 * VideoPlayerManager singleton, and PayStandIn.paid is reset before every test.
 */
package com.veldania.souyue.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.payment.activity.MixPayActivity;
import com.veldania.souyue.share.QQFriendShareHelper;
import com.veldania.souyue.share.QZoneShareHelper;
import com.veldania.souyue.share.SinaShareHelper;
import com.veldania.souyue.share.WeixinShareHelper;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;
import com.veldania.standin.LoginActivity;
import com.veldania.standin.PayStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest
{
	/**
	 * Each call to open() replaces controller and activity, so a test that opens twice acts on the
	 * newer activity from then on; the earlier one is not destroyed here.
	 */
	private ActivityController<VideoDetailActivity> controller;
	private VideoDetailActivity activity;

	/**
	 * Runs before every test. PayStandIn.paid starts false so that payment fails until a test sets
	 * it, which the payment test depends on.
	 */
	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		PayStandIn.paid = false;
	}

	/**
	 * Installs a connected active network of the given ConnectivityManager type with subtype 0.
	 * Tests call it before open(), and the screen test calls it again to switch to mobile before
	 * it sends a network broadcast.
	 */
	private static void network(int type)
	{
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** The seeded video with this id, as a related-video reply gives it. */
	private static VideoAboutResult video(long id) throws Exception
	{
		// Reads and parses the whole seed file on every call, then scans its "videos" array for
		// the first entry whose id matches.
		for (com.google.gson.JsonElement video : new JsonParser().parse(new String(Files.readAllBytes(
				new File("stubs/data/video.json").toPath()), "UTF-8")).getAsJsonObject().getAsJsonArray("videos"))
		{
			if (video.getAsJsonObject().get("id").getAsLong() == id)
			{
				return new Gson().fromJson(video, VideoAboutResult.class);
			}
		}
		// Reached only when no seeded video has the id, and the null then goes into the
		// VideoDetailItem constructor.
		return null;
	}

	/**
	 * setup() takes the activity through create, start and resume. The wait keeps assertions from
	 * racing the loads: it holds until the favourite button and noCommentView are enabled and the
	 * related list is non-empty.
	 */
	private void open(long id) throws Exception
	{
		Intent intent = new Intent().putExtra("VideoDetailItem", new VideoDetailItem(video(id)));
		controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
		activity = controller.get();
		StandIn.await(() -> activity.findViewById(R.id.collect_imagebutton).isEnabled() && activity.noCommentView.isEnabled()
				&& related().size() > 0);
	}

	/**
	 * Reaches the private aboutAdapter by reflection. Its "items" field is read without
	 * setAccessible, so this works only while that field is accessible from this package. The cast
	 * to a list of VideoAboutResult is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private List<VideoAboutResult> related() throws Exception
	{
		Field adapter = VideoDetailActivity.class.getDeclaredField("aboutAdapter");
		adapter.setAccessible(true);
		Object about = adapter.get(activity);
		return (List<VideoAboutResult>) about.getClass().getDeclaredField("items").get(about);
	}

	/**
	 * Row 0 is the first comment the adapter shows, so positions here follow the adapter's order
	 * and not the server's.
	 */
	private String comment(int row)
	{
		return ((CommentsForCircleAndNews) activity.commentAdapter.getItem(row)).getContent();
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the shared player singleton, so the answer reflects whichever activity last drove
	 * playback.
	 */
	private static boolean playing()
	{
		return VideoPlayerManager.getInstance(null).isPlaying();
	}

	/**
	 * The tall w400dp-h2400dp screen lets the whole layout measure, and NATIVE graphics make
	 * draw() produce real pixels for the PNG written at the end. The PNG itself is not asserted.
	 */
	@Test
	@Config(qualifiers = "w400dp-h2400dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheVideoItsRelatedVideosTopFirstAndItsCommentsAndPlaysAFreeOneOnWifi() throws Exception
	{
		network(ConnectivityManager.TYPE_WIFI);
		open(5001);
		// Six comments and playback arrive after open()'s own conditions are met, so they need a
		// separate wait.
		StandIn.await(() -> activity.commentAdapter.getCount() == 6 && playing());
		assertEquals(UrlConfig.HOST + "feed/clip-5001.mp4", VideoPlayerManager.getInstance(null).player.getDataSource());
		assertEquals("Morning training session", text(activity.getWindow().getDecorView(), R.id.videod_title));
		assertEquals("Ring Wee", text(activity.getWindow().getDecorView(), R.id.tv_source));
		// Only checks that the visit count is positive, because its exact value depends on how
		// many times the video was opened before.
		assertTrue(Integer.parseInt(text(activity.getWindow().getDecorView(), R.id.tv_visit_count)) > 0);
		List<VideoAboutResult> related = related();
		assertEquals(8, related.size());
		// Eight related videos come back, but only the first four positions are fixed, with 5003
		// first.
		long[] order = {5003, 5004, 5002, 5005};
		for (int i = 0; i < order.length; i++)
		{
			assertEquals(order[i], related.get(i).getId());
		}
		assertEquals("Best round of the year", comment(0));
		assertEquals("Nice footwork", comment(1));
		// The opening is counted as event "8" on the server.
		try (Scanner events = new Scanner(new URL(UrlConfig.HOST + "stat/event?event=probe").openStream(), "UTF-8"))
		{
			// The "\\A" delimiter makes next() return the whole response body as a single token.
			assertTrue(events.useDelimiter("\\A").next().contains("\"8\":"));
		}

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's measured size, which comes from the screen qualifier.
		// A zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/video-detail.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Flow traced: signed out on mobile, the paid video 5002 shows a pay button. The first click
	 * asks for login for a result. After RESULT_OK, a second click opens MixPayActivity, which
	 * cancels while unpaid and returns PAY_RESULT once paid. Delivering that result removes the
	 * button and raises a prompt, and its positive button starts playback.
	 */
	@Test
	public void aPaidVideoAsksToSignInThenPaysAndPlaysAfterAskingOnMobileData() throws Exception
	{
		UserManager.getInstance().setUser(null);
		network(ConnectivityManager.TYPE_MOBILE);
		open(5002);
		StandIn.await(() -> activity.findViewById(R.id.video_pay_button) != null);
		assertEquals(View.VISIBLE, activity.noCommentView.getVisibility());
		activity.findViewById(R.id.video_pay_button).performClick();
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity.signIn("ann");
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);

		activity.findViewById(R.id.video_pay_button).performClick();
		Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MixPayActivity.class.getName(), pay.getComponent().getClassName());
		// With PayStandIn.paid still false, the pay screen finishes at once during setup() with
		// RESULT_CANCELED.
		MixPayActivity unpaid = Robolectric.buildActivity(MixPayActivity.class, pay).setup().get();
		assertTrue(unpaid.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

		PayStandIn.paid = true;
		MixPayActivity paid = Robolectric.buildActivity(MixPayActivity.class, pay).setup().get();
		// The paid path finishes asynchronously, so the test waits instead of asserting right
		// after setup().
		StandIn.await(() -> paid.isFinishing());
		assertEquals(MixPayActivity.PAY_RESULT, shadowOf(paid).getResultCode());
		shadowOf(activity).receiveResult(pay, MixPayActivity.PAY_RESULT, shadowOf(paid).getResultIntent());
		assertNull(activity.findViewById(R.id.video_pay_button));
		// Taken before the positive click and kept, so that the reopened screen's prompt can later
		// be told apart from this one.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(playing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(playing());

		// Bought now: the server plays it for ann at once.
		open(5002);
		// Waits for a dialog other than the first prompt to become the latest. That shows the
		// reopened screen asks again on mobile data, without a pay button.
		StandIn.await(() -> ShadowDialog.getLatestDialog() != ask);
		assertNull(activity.findViewById(R.id.video_pay_button));
	}

	@Test
	public void aRelatedVideoOpensInPlaceOfThisOne() throws Exception
	{
		network(ConnectivityManager.TYPE_WIFI);
		open(5001);
		// The related grid is child 1 of the gridView container. Its row 0 is built directly
		// through the adapter rather than found on screen.
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.gridView)).getChildAt(1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.clickView).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("Top ten knockouts", ((VideoDetailItem) next.getSerializableExtra("VideoDetailItem")).getTitle());
		// The related video replaces this screen: it finishes without setting a result intent.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getResultIntent());
		controller.pause().stop().destroy();
		// After destroy(), no registered receiver may still listen for screen-off or
		// close-system-dialogs, so both receivers must be unregistered on teardown.
		for (ShadowApplication.Wrapper left : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
		{
			assertFalse(left.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF));
			assertFalse(left.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	/**
	 * Traced counts: the first load gives 6 rows and the second page brings the total to 8 with
	 * hasMore false. Posting then makes it 9, with the new comment at row 1 right after the first
	 * row. Drafts are stored under "video-" plus the video id plus "_text".
	 */
	@Test
	public void commentsComeInPagesOfFiveAndAPostedOneShowsAfterTheHotOnesWithItsDraftKeptPerVideo() throws Exception
	{
		LoginActivity.signIn("bob");
		network(ConnectivityManager.TYPE_WIFI);
		open(5001);
		StandIn.await(() -> activity.commentAdapter.getCount() == 6);
		AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
		// Setting lastVisibleIndex to the row count makes the idle scroll state look like the end
		// of the list was reached, which triggers the next page.
		activity.lastVisibleIndex = activity.commentAdapter.getCount();
		scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.await(() -> activity.commentAdapter.getCount() == 8);
		assertFalse(activity.hasMore);

		activity.findViewById(R.id.follow_post_layout).performClick();
		ShadowLooper.idleMainLooper();
		EditText edit = (EditText) activity.commentDialog.findViewById(R.id.comment_edit);
		edit.setText("Draft for this video");
		// Cancelling the dialog, not sending, is what must save the draft under this video's key
		// while leaving video 5002's key empty.
		activity.commentDialog.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("Draft for this video", PreferenceUtils2.getString("video-5001_text", ""));
		assertEquals("", PreferenceUtils2.getString("video-5002_text", ""));

		activity.findViewById(R.id.follow_post_layout).performClick();
		ShadowLooper.idleMainLooper();
		edit = (EditText) activity.commentDialog.findViewById(R.id.comment_edit);
		assertEquals("Draft for this video", edit.getText().toString());
		edit.setText("Sharp video");
		int count = Integer.parseInt(text(activity.getWindow().getDecorView(), R.id.follow_post_count));
		activity.commentDialog.findViewById(R.id.comment_send).performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 9);
		assertEquals("Sharp video", comment(1));
		assertEquals(String.valueOf(count + 1), text(activity.getWindow().getDecorView(), R.id.follow_post_count));
		// The default "x" makes this pass only if the key holds an empty string after sending, not
		// if it is merely absent.
		assertEquals("", PreferenceUtils2.getString("video-5001_text", "x"));
	}

	/**
	 * One up raises the count to "1", and a second click only shows the already-upped toast. Each
	 * favourite click sends one favorite_refresh_action broadcast. Reopening 5003 still shows "1"
	 * and refuses another up.
	 */
	@Test
	public void upCountsOnceAndFavouriteTogglesWithABroadcast() throws Exception
	{
		LoginActivity.signIn("cy");
		network(ConnectivityManager.TYPE_WIFI);
		open(5003);
		StandIn.await(() -> activity.findViewById(R.id.collect_imagebutton).isEnabled());
		activity.findViewById(R.id.ding_layout).performClick();
		// Waits on the count text because the up is confirmed asynchronously.
		StandIn.await(() -> "1".equals(text(activity.getWindow().getDecorView(), R.id.ding_count)));
		activity.findViewById(R.id.ding_layout).performClick();
		assertEquals(activity.getString(R.string.detail_have_ding), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.collect_imagebutton).performClick();
		StandIn.await(() -> favouriteBroadcasts() == 1);
		activity.findViewById(R.id.collect_imagebutton).performClick();
		StandIn.await(() -> favouriteBroadcasts() == 2);

		open(5003);
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.ding_count));
		activity.findViewById(R.id.ding_layout).performClick();
		assertEquals(activity.getString(R.string.detail_have_ding), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Counts every matching broadcast the application has sent so far in this test, so the waits
	 * expect cumulative totals of 1 and then 2.
	 */
	private static int favouriteBroadcasts()
	{
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
		{
			count += "favorite_refresh_action".equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}

	/**
	 * External storage is marked mounted before opening. Menu codes and the share each one
	 * triggers, traced: 2 goes to WeChat not moments, 3 to moments, 1 to Sina, 11 to QQ friends,
	 * 12 to QZone, and 10 asks first and then opens PublishActivity.
	 */
	@Test
	public void theShareMenuOffersTheCodesItHandlesEachHandingTheVideoToItsShareAndTheCircleOneConfirmsFirst() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(ConnectivityManager.TYPE_WIFI);
		open(5001);
		// The share helpers receive the share URL without the "&pfAppVersion=1.0" part, so the
		// expected value drops it.
		String url = activity.shareUrl.replace("&pfAppVersion=1.0", "");
		activity.findViewById(R.id.share_imagebutton).performClick();
		GridView menu = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		List<Object> codes = new ArrayList<Object>();
		for (int i = 0; i < menu.getCount(); i++)
		{
			codes.add(menu.getAdapter().getItem(i));
		}
		assertEquals(Arrays.asList(2, 3, 1, 11, 12, 10), codes);
		// Position 3 of the menu {2, 3, 1, 11, 12, 10} is code 11, which lands in the QQ friend
		// helper.
		menu.performItemClick(null, 3, 3);
		assertEquals(url, QQFriendShareHelper.getInstance().lastContent.getUrl());
		assertEquals("Morning training session", QQFriendShareHelper.getInstance().lastContent.getTitle());
		activity.loadData(2);
		assertEquals(url, WeixinShareHelper.getInstance().lastContent.getUrl());
		assertFalse(WeixinShareHelper.getInstance().lastToMoments);
		activity.loadData(3);
		assertTrue(WeixinShareHelper.getInstance().lastToMoments);
		activity.loadData(1);
		assertEquals("Morning training session", SinaShareHelper.lastContent.getTitle());
		activity.loadData(12);
		assertEquals(url, QZoneShareHelper.getInstance().lastContent.getUrl());
		activity.loadData(10);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent circle = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), circle.getComponent().getClassName());
	}

	/**
	 * Covers in order: fullscreen toggling and the bottom bar, refresh_video play and pause, the
	 * network broadcasts, pausing on home key, screen-off and user leaving, and finally back,
	 * which returns RESULT_OK with a "position" extra.
	 */
	@Test
	public void theScreenTakesBackFullScreenBroadcastsAndPausesOnHomeScreenOffAndLeaving() throws Exception
	{
		network(ConnectivityManager.TYPE_WIFI);
		open(5001);
		StandIn.await(() -> playing());
		// Android starts the screen in the manifest's portrait; Robolectric leaves the orientation unset.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		// Sets portrait explicitly so that the first fullscreen click starts from a known
		// orientation.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View fullScreen = activity.player.findViewById(R.id.video_fullscreen);
		fullScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// Fullscreen both turns the screen landscape and hides the bottom bar, and a second click
		// restores portrait.
		assertEquals(View.GONE, activity.bottomBar.getVisibility());
		fullScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// The extra key "palyPosition" is used exactly as spelled. The check is >= 60000 because
		// playback may move past the seek point before it is read.
		activity.sendBroadcast(new Intent("refresh_video").putExtra("status", "video_status_play").putExtra("palyPosition", 60000));
		ShadowLooper.idleMainLooper();
		assertTrue(VideoPlayerManager.getInstance(null).getCurrentPosition() >= 60000);
		activity.sendBroadcast(new Intent("refresh_video").putExtra("status", "video_status_pause"));
		ShadowLooper.idleMainLooper();
		assertFalse(playing());

		activity.player.start();
		network(ConnectivityManager.TYPE_MOBILE);
		// Sent ordered, and the active network is already switched to mobile, so the pause and
		// prompt follow a real change to mobile.
		activity.sendOrderedBroadcast(new Intent("net_status_action").putExtra("net_status", "net_status_phone"), null);
		ShadowLooper.idleMainLooper();
		assertFalse(playing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Cleared first so that the wait proves the wifi broadcast caused a fresh load.
		activity.dataLoaded = false;
		activity.sendOrderedBroadcast(new Intent("net_status_action").putExtra("net_status", "net_status_wifi"), null);
		StandIn.await(() -> activity.dataLoaded);

		// Playback is restarted before each intent so that each one has to cause its own pause.
		for (Intent pause : new Intent[] {new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
				new Intent(Intent.ACTION_SCREEN_OFF)})
		{
			activity.player.start();
			activity.sendBroadcast(pause);
			ShadowLooper.idleMainLooper();
			assertFalse(playing());
		}
		activity.player.start();
		controller.userLeaving();
		assertFalse(playing());

		activity.findViewById(R.id.backIv).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().hasExtra("position"));
	}

	/**
	 * Builds HomeModuleRequest with type 1 and records responses only; start and error are
	 * ignored. After "module" is added there are five POST params. The parsed response is a list
	 * of five: a list of 2, a list whose first video is 5004, a list of 5, and the string
	 * "shortUrl".
	 */
	@Test
	public void theRelatedRequestPostsItsFiveParamsAndGivesItsListsInOrder() throws Exception
	{
		final List<BaseRequest> done = new ArrayList<BaseRequest>();
		HomeModuleRequest request = new HomeModuleRequest(1, new HttpListener()
		{
			@Override
			public void onHttpStart(BaseRequest request)
			{
			}

			@Override
			public void onHttpResponse(BaseRequest request)
			{
				done.add(request);
			}

			@Override
			public void onHttpError(BaseRequest request)
			{
			}
		});
		request.putParams("module", "video-5003");
		assertEquals(BaseRequest.METHOD_POST, request.getMethod());
		assertEquals(5, request.getParams().size());
		RequestManager.getInstance().addRequest(request);
		StandIn.await(() -> done.size() == 1);
		List<?> lists = (List<?>) request.getResponse();
		assertEquals(5, lists.size());
		assertEquals(2, ((List<?>) lists.get(0)).size());
		assertEquals(5004, ((VideoAboutResult) ((List<?>) lists.get(1)).get(0)).getId());
		assertEquals(5, ((List<?>) lists.get(2)).size());
		assertEquals("shortUrl", lists.get(3));
	}

	/**
	 * The first call only records the click time, and its result depends on earlier calls in the
	 * same run. The immediate second call then falls inside the 800 ms window.
	 */
	@Test
	public void aSecondClickWithin800msIsRapid()
	{
		BaseVideoHelper.isRapidClick();
		assertTrue(BaseVideoHelper.isRapidClick());
	}
}
