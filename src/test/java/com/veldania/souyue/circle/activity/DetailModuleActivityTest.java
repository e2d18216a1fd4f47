/*
 * Robolectric tests that open DetailModuleActivity with a DetailItem intent and drive its page
 * view, native post, comments, composer, settings and post menu against the service that
 * StandIn.start brings up at UrlConfig.HOST. build signs in a user and creates the activity. open
 * calls build and then awaits the reply button being enabled, which the tests use as the sign that
 * loading has ended. Effects are checked through the activity's fields or by reading the service
 * back with read. Every test reuses the single activity field, so each later open replaces the
 * activity the helpers act on.
 */
package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.standin.LoginActivity;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailModuleActivityTest
{
	private DetailModuleActivity activity;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	/** Opens a star post as the feed does, as its page or, with page false, natively. */
	private DetailModuleActivity build(String user, long postId, boolean page, String jump)
	{
		LoginActivity.signIn(user);
		DetailItem item = new DetailItem();
		// An empty URL makes the activity draw the post natively instead of loading a page, as the
		// 1009 case shows by its hidden WebView.
		item.setUrl(page ? UrlConfig.HOST + "circle/page?blog_id=" + postId : "");
		item.setSrpId("srp-ann");
		item.setKeyword("Ann Lee fans");
		// With jump_to_comment set to "1" the activity moves to the comment page, which the first
		// test checks after 300 ms.
		Intent intent = new Intent().putExtra("SearchResultItem", item).putExtra("isfromgctv", "1")
				.putExtra("dynamicId", String.valueOf(postId)).putExtra("jump_to_comment", jump);
		// The activity is stored in the field as well, so the helper methods act on the newest
		// one.
		return activity = Robolectric.buildActivity(DetailModuleActivity.class, intent).setup().get();
	}

	private void open(String user, long postId, boolean page, String jump) throws Exception
	{
		build(user, postId, page, jump);
		StandIn.await(() -> activity.replyButton.isEnabled());
	}

	private static String read(String path) throws Exception
	{
		try (Scanner in = new Scanner(new URL(UrlConfig.HOST + path).openStream(), "UTF-8"))
		{
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token, and an empty body makes it throw NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	private static void click(int id)
	{
		// Clicks a view in whichever dialog opened last, so it must follow the click that shows
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private void menu(int id)
	{
		// Opens the more dialog first, so click finds the menu item in it.
		activity.findViewById(R.id.detail_more).performClick();
		click(id);
	}

	private static void answer(int button)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the main-looper tasks queued by the button handler, so the caller sees the effect
		// at once.
		ShadowLooper.idleMainLooper();
	}

	private String comment(int row)
	{
		// Each row is cast to CommentsForCircleAndNews, and a row of another type would throw
		// ClassCastException.
		return ((CommentsForCircleAndNews) activity.commentAdapter.getItem(row)).getContent();
	}

	private static void later(long millis)
	{
		// Advances the paused main looper's clock by the delay and runs the posts that fall due in
		// that time.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void showsThePageOrTheNativePostWithItsCommentsAndJumpsToThemWhenAsked() throws Exception
	{
		open("bob", 1012, true, "1");
		assertEquals(activity.detailUrl.toString(), shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(2, activity.navDataList.size());
		assertEquals("Lovely set", comment(0));
		// Six rows are shown while the counter reads 7, so one comment is left for the next page,
		// which the paging test loads.
		assertEquals(6, activity.commentAdapter.getCount());
		assertEquals("7", activity.commentCountView.getText().toString());
		assertEquals(0, activity.loadMode);
		// The jump to the comments happens after a delay, so the check waits 300 ms first.
		later(300);
		assertTrue(activity.scrollLayout.isSecondPageShown());

		// Post 1009 with an empty URL is drawn natively: the WebView is hidden, the title, text
		// and three images fill native views, and jump "0" leaves the first page in view.
		open("bob", 1009, false, "0");
		assertEquals(View.GONE, activity.webView.getVisibility());
		assertEquals("Star post 9", ((TextView) activity.findViewById(R.id.module_title)).getText().toString());
		assertEquals("Notes from day 9 on set", ((TextView) activity.findViewById(R.id.module_text)).getText().toString());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.module_images)).getChildCount());
		assertEquals(1, activity.postType);
		assertFalse(activity.scrollLayout.isSecondPageShown());
	}

	private View tab(int position)
	{
		// Tab views sit inside the first child of detail_tabs, so position indexes that inner row.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.detail_tabs)).getChildAt(0)).getChildAt(position);
	}

	@Test
	public void aChannelTabPastTheFirstOpensItsPageOrItsCircleByDetailTypeAndIsCounted() throws Exception
	{
		open("bob", 1012, true, "0");
		// Clearing the log first limits the final count to the tab clicks below.
		ShadowLog.clear();
		// The first tab opens nothing, while the second, in page mode, opens the page of post
		// 1006.
		tab(0).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		tab(1).performClick();
		assertEquals(UrlConfig.HOST + "circle/page?blog_id=1006", shadowOf(activity).getNextStartedActivity().getDataString());

		open("bob", 1009, false, "0");
		// In native mode the same tab opens InCommunityActivity with the title Photos instead.
		tab(1).performClick();
		Intent circle = shadowOf(activity).getNextStartedActivity();
		assertEquals(InCommunityActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("Photos", circle.getStringExtra("title"));
		// Three tab clicks yield two detail_channel entries, one for each tab past the first.
		assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.contains("detail_channel")).count());
	}

	@Test
	public void retryReloadsTheNativeDetailOrThePageAndTheFailedRequestAndShowsTheNetErrorOffline() throws Exception
	{
		// In native mode, retrying the net error reloads the detail and its first six comments,
		// and the comment retry then loads the seventh.
		open("bob", 1012, false, "0");
		activity.loadingHelper.showNetError();
		activity.loadingHelper.retryView.performClick();
		StandIn.await(() -> !activity.loadingHelper.isShowing && activity.commentAdapter.getCount() == 6);
		activity.commentLoadingHelper.retryView.performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 7);

		open("bob", 1012, true, "0");
		// With requestType set to 1, retry loads the WebView URL again and raises reloading, which
		// clears once loading ends.
		activity.requestType = 1;
		activity.loadingHelper.showNetError();
		activity.loadingHelper.retryView.performClick();
		assertTrue(activity.reloading);
		assertEquals(activity.detailUrl.toString(), shadowOf(activity.webView).getLastLoadedUrl());
		StandIn.await(() -> !activity.reloading && !activity.loadingHelper.isShowing);
		assertEquals(6, activity.commentAdapter.getCount());
		// In page mode the comment retry adds nothing within 100 ms, so the count stays at six.
		activity.commentLoadingHelper.retryView.performClick();
		later(100);
		assertEquals(6, activity.commentAdapter.getCount());

		// With no active network, retry hides its view and shows it again within 500 ms without
		// loading anything.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.loadingHelper.retryView.performClick();
		assertEquals(View.GONE, activity.loadingHelper.retryView.getVisibility());
		later(500);
		assertEquals(View.VISIBLE, activity.loadingHelper.retryView.getVisibility());
	}

	@Test
	public void commentsPageAtTheLastDataRowAndDeletingOnesOwnCommentCountsDown() throws Exception
	{
		open("bob", 1012, true, "0");
		// The listener is driven directly: 7 visible rows from position 0 of 7 in total puts the
		// last row on screen, and scroll state 0, which is idle, then asks for the next page.
		android.widget.AbsListView.OnScrollListener scroll = shadowOf(activity.commentListView).getOnScrollListener();
		scroll.onScroll(activity.commentListView, 0, 7, 7);
		scroll.onScrollStateChanged(activity.commentListView, 0);
		StandIn.await(() -> activity.commentAdapter.getCount() == 7);
		assertEquals("See you at the premiere", comment(6));
		// The seventh comment ends the list, so hasMoreComments turns false.
		assertFalse(activity.hasMoreComments);

		open("bob", 1011, false, "0");
		assertEquals("1", activity.commentCountView.getText().toString());
		// Deleting the only comment of post 1011 through its row's delete button empties the list,
		// shows emptyView and counts down from 1 to 0.
		activity.commentAdapter.getView(0, null, activity.commentListView).findViewById(R.id.comment_delete).performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 0);
		assertEquals(27, activity.replyId);
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertEquals("0", activity.commentCountView.getText().toString());
		// The deletion is checked on the service too, not only in the adapter.
		assertFalse(read("circle/comments?sign_id=1011").contains("First!"));
	}

	@Test
	public void theComposerKeepsADraftWithItsImagesTakesImagesFromThePromptAndSends() throws Exception
	{
		// Post 1008 starts with no comments, so the comment sent at the end becomes row 0.
		open("ann", 1008, true, "0");
		activity.replyButton.performClick();
		// Opening the composer turns off measuring in the scroll layout, and cancel must turn it
		// back on.
		assertTrue(activity.scrollLayout.isMeasureDisabled());
		activity.commentHelper.findViewById(R.id.comment_add_image).performClick();
		// popup_first in the image prompt closes the prompt and starts an ACTION_PICK for a
		// result.
		click(R.id.popup_first);
		assertFalse(activity.promptDialog.isShowing());
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a content URI adds one image to the draft, and the reopened composer still
		// holds it.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		((EditText) activity.commentHelper.findViewById(R.id.comment_edit)).setText("Good luck on set");
		// Cancelling with text and an image keeps both as a draft; idling the looper and waiting
		// 500 ms let measuring come back on and the bottom bar reappear.
		activity.commentHelper.cancel();
		ShadowLooper.idleMainLooper();
		later(500);
		assertFalse(activity.scrollLayout.isMeasureDisabled());
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

		activity.replyButton.performClick();
		assertEquals(1, activity.commentHelper.getImageCount());
		// With one image already picked the album button starts nothing, while the camera button
		// and popup_second both start ACTION_IMAGE_CAPTURE.
		activity.commentHelper.findViewById(R.id.comment_album).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		activity.commentHelper.findViewById(R.id.comment_camera).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.commentHelper.findViewById(R.id.comment_add_image).performClick();
		click(R.id.popup_second);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.commentHelper.findViewById(R.id.comment_add_image).performClick();
		click(R.id.popup_close);
		assertFalse(activity.promptDialog.isShowing());

		// Sending posts the kept draft text, which then shows both in the list and on the service.
		activity.commentHelper.findViewById(R.id.comment_send).performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 1);
		assertEquals("Good luck on set", comment(0));
		assertTrue(read("circle/comments?sign_id=1008").contains("Good luck on set"));
	}

	@Test
	public void settingsSwitchImagesAndTheBrightnessBarTurnsAutoOffAndWritesAppliesAndKeepsTheValue() throws Exception
	{
		open("bob", 1012, true, "0");
		activity.findViewById(R.id.detail_settings).performClick();
		// Each press of settings_image_switch flips the stored image switch.
		click(R.id.settings_image_switch);
		assertFalse(PreferenceUtils2.isImageSwitchOn(activity));
		click(R.id.settings_image_switch);
		assertTrue(PreferenceUtils2.isImageSwitchOn(activity));

		// Brightness mode is set to 1, which is automatic, so the test can see that starting a
		// drag on the bar sets it to 0, which is manual.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		SeekBar bar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.settings_brightness);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		assertEquals(0, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// Progress 4 gives brightness 10, which goes to the system setting, to the window as
		// 10/255 and to the brightness preference.
		bar.setProgress(4);
		assertEquals(10, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(10 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(10, activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("brightness", 0));
		click(R.id.settings_close);
		assertFalse(activity.settingsDialog.isShowing());
	}

	@Test
	public void longPressingAPageImageOffersToSaveItIntoThePictures() throws Exception
	{
		open("bob", 1012, true, "0");
		// A hit of type 7, SRC_ANCHOR_TYPE, opens no dialog, and only type 5, IMAGE_TYPE, opens
		// the save prompt.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(7, UrlConfig.HOST + "feed/photo.png"));
		shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
		assertEquals(before, ShadowDialog.getLatestDialog());
		shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(5, UrlConfig.HOST + "feed/photo.png"));
		shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
		assertNotSame(before, ShadowDialog.getLatestDialog());
		// Item 0 of the prompt saves the image, and the test then waits for a file in the app's
		// external pictures directory.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		StandIn.await(() -> pictures.list().length > 0);
	}

	@Test
	public void thePostMenuEditsOwnPostsSharesAndRecordsActionsAndReportsByToken() throws Exception
	{
		// The account that can edit 1012 picks pin, best, hide and report once each, then answers
		// the bottom bar's more menu with popup_first.
		open("ann", 1012, true, "0");
		menu(R.id.menu_close);
		assertFalse(activity.moreDialog.isShowing());
		menu(R.id.menu_edit);
		assertEquals(PublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		for (int id : new int[] {R.id.menu_pin, R.id.menu_best, R.id.menu_hide, R.id.menu_report})
		{
			menu(id);
		}
		activity.findViewById(R.id.detail_bottom_more).performClick();
		click(R.id.popup_first);
		// For the author's token the service detail must hold an actions array of exactly five
		// characters taken from 1, 2, 4 and commas, such as 1,2,4, followed by reported true.
		StandIn.await(() -> read("circle/detail?blog_id=1012&token=token-ann").matches("(?s).*\"actions\":\\[[124,]{5}\\],\"reported\":true.*"));

		menu(R.id.menu_share);
		// The share dialog's content is a GridView, and clicking its first item starts an
		// ACTION_CHOOSER.
		GridView grid = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		grid.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		// Edit starts nothing for another account on a page post, and for the author on post 1011,
		// which is drawn natively, it only shows a toast.
		open("bob", 1012, true, "0");
		menu(R.id.menu_edit);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		open("ann", 1011, false, "0");
		menu(R.id.menu_edit);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("\u8be5\u5e16\u5b50\u4e0d\u652f\u6301\u7f16\u8f91", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOwnerDeletesThePostOnlyOnOkAndItsDetailThenShowsANoticeThatCloses() throws Exception
	{
		// A negative answer only closes the confirm dialog, while a positive one deletes post
		// 1010, finishes the activity and marks the post deleted on the service.
		open("ann", 1010, true, "0");
		menu(R.id.menu_delete);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		menu(R.id.menu_delete);
		answer(AlertDialog.BUTTON_POSITIVE);
		StandIn.await(() -> activity.isFinishing());
		assertTrue(read("circle/detail?blog_id=1010").contains("\"deleted\":true"));

		// build is used without the wait on the reply button, and the await waits for the notice
		// dialog instead; its positive button finishes the activity.
		build("ann", 1010, true, "0");
		StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
