/*
 * Covers DetailActivity, the post detail screen, with StandIn.start() before each test. Each test
 * signs a user in, opens a post and waits for the comment button to be enabled. Later calls use
 * the helpers for dialogs, looper time and reading state back from UrlConfig.HOST. The tests
 * follow the web page's load and share-info bridge, comment paging by cursor, retries, writing and
 * deleting comments, and the add-image menu. They also cover the image and font settings, the post
 * menu's edit, owner delete and moderation actions, and the share menu's four targets.
 */
package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.model.PostDetail;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.standin.LoginActivity;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest
{
	/**
	 * Reassigned by each open call, so the helpers always act on the most recently opened detail
	 * screen.
	 */
	private DetailActivity activity;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
	}

	/**
	 * The user must be signed in before the activity is built. The enabled comment button marks
	 * the first load as done, so assertions that follow can read the loaded post and comments.
	 */
	private void open(String user, String blogId, String jump) throws Exception
	{
		LoginActivity.signIn(user);
		Intent intent = new Intent().putExtra("blog_id", blogId).putExtra("jump_to_comment", jump);
		activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		StandIn.await(() -> activity.commentButton.isEnabled());
	}

	/**
	 * Reads what the server now holds for a path, so the tests can check that an action was stored
	 * and not just shown.
	 */
	private static String read(String path) throws Exception
	{
		try (Scanner in = new Scanner(new URL(UrlConfig.HOST + path).openStream(), "UTF-8"))
		{
			// The \A delimiter matches only at the start of input, so the single token is the
			// whole response body.
			return in.useDelimiter("\\A").next();
		}
	}

	/**
	 * Acts on the newest dialog only, so each menu must be opened just before its item is clicked.
	 */
	private static void click(int id)
	{
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/**
	 * Presses the newest alert's positive button, then idles the main looper so the work posted by
	 * the click has run before the next assertion.
	 */
	private static void confirm()
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the text of the comment shown at the given adapter row.
	 */
	private String comment(int row)
	{
		return ((CommentsForCircleAndNews) activity.commentAdapter.getItem(row)).getContent();
	}

	/**
	 * Moves the main looper's clock forward, running tasks delayed by up to that many
	 * milliseconds.
	 */
	private void later(long millis)
	{
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void opensThePostWithItsFirstCommentsJumpsToThemAndAsksThePageForItsShareInfo() throws Exception
	{
		// With jump_to_comment set to 1, the screen scrolls to the comments. The field reads 0
		// once the jump is taken, and after 300 ms the second page is shown.
		open("bob", "1", "1");
		assertEquals(UrlConfig.HOST + "circle/page?blog_id=1", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(2, activity.navigationBars.size());
		assertFalse(activity.canEdit);
		assertEquals("Great photos of the ridge", comment(0));
		assertEquals(6, activity.commentAdapter.getCount());
		assertEquals("7", activity.commentCountView.getText().toString());
		// The count shows 7 while only 6 comments are loaded, so a further page exists for the
		// paging test.
		assertEquals(0, activity.jumpToComment);
		later(300);
		assertTrue(activity.scrollLayout.isSecondPageShown());

		// A saved scroll offset of 40 must be restored when the page finishes loading, and the
		// finish also calls the page's getNewsInfo script.
		activity.webScrollY = 40;
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.detailUrl.toString());
		later(10);
		assertTrue(activity.pageLoaded);
		assertEquals("javascript:getNewsInfo()", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(40, activity.webView.getScrollY());
		com.veldania.souyue.ui.webview.JavascriptInterface bridge = (com.veldania.souyue.ui.webview.JavascriptInterface) shadowOf(
				activity.webView).getJavascriptInterface("JavascriptInterface");
		// The page answers through the JavascriptInterface bridge, and its title becomes the share
		// title after the looper runs.
		bridge.onJSClick("{\"title\":\"From the page\",\"url\":\"u\",\"image\":\"i\"}");
		later(10);
		assertEquals("From the page", activity.shareTitle);
	}

	@Test
	public void theOwnerDeletesThePostAfterConfirmingAndItsDetailThenShowsANoticeThatCloses() throws Exception
	{
		// Post 4 belongs to the signed-in user, so the more menu offers delete. After confirming,
		// the activity finishes and the server marks the post deleted.
		open("cy", "4", "0");
		activity.findViewById(R.id.detail_more).performClick();
		click(R.id.menu_delete);
		confirm();
		StandIn.await(() -> activity.isFinishing());
		assertTrue(read("circle/detail?blog_id=4").contains("\"deleted\":true"));

		// Reopening a deleted post shows an alert, and confirming it closes the screen.
		LoginActivity.signIn("cy");
		activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("blog_id", "4")).setup().get();
		StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		confirm();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Tabs sit inside the first child of the detail_tabs container, so position indexes the tab
	 * row directly.
	 */
	private View tab(int position)
	{
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.detail_tabs)).getChildAt(0)).getChildAt(position);
	}

	@Test
	public void aChannelTabPastTheFirstOpensItsCircleOrItsPageAndIsCounted() throws Exception
	{
		open("bob", "1", "0");
		ShadowLog.clear();
		// Tab 0 is the current post's own channel and starts nothing. Only later tabs open
		// something.
		tab(0).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		tab(1).performClick();
		Intent circle = shadowOf(activity).getNextStartedActivity();
		assertEquals(InCommunityActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("Trails", circle.getStringExtra("title"));
		// The log is cleared beforehand, so exactly one circle_channel_click line under this tag
		// proves the tap was counted once.
		assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.equals("circle_channel_click")).count());

		// On post 2 the same tab has a page link instead of a circle, so it opens post 1's page
		// URL.
		open("bob", "2", "0");
		tab(1).performClick();
		assertEquals(UrlConfig.HOST + "circle/page?blog_id=1", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void commentsPageByCursorAtTheLastRowAndRetryReloadsOrShowsTheNetErrorOffline() throws Exception
	{
		open("bob", "1", "0");
		assertTrue(activity.hasMoreComments);
		android.widget.AbsListView.OnScrollListener scroll = shadowOf(activity.commentListView).getOnScrollListener();
		// Passing first 0, visible 7 and total 7 puts the last row on screen, and an idle scroll
		// state, 0, then asks for the next page with the cursor.
		scroll.onScroll(activity.commentListView, 0, 7, 7);
		scroll.onScrollStateChanged(activity.commentListView, 0);
		StandIn.await(() -> activity.commentAdapter.getCount() == 7);
		assertEquals("Thanks, going next week", comment(6));
		assertFalse(activity.hasMoreComments);

		// The retry reloads comments only once the page is marked loaded, and it brings back the
		// first page of 6.
		activity.pageLoaded = true;
		activity.commentLoadingHelper.retryView.performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 6);

		// With no active network, the web retry hides itself and shows again after 500 ms instead
		// of loading.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.webLoadingHelper.retryView.performClick();
		assertEquals(View.GONE, activity.webLoadingHelper.retryView.getVisibility());
		later(500);
		assertEquals(View.VISIBLE, activity.webLoadingHelper.retryView.getVisibility());
	}

	@Test
	public void aWrittenCommentIsStoredAndShownAfterTheHotOnesAndACancelledOneKeepsItsDraft() throws Exception
	{
		// Post 2 already has a hot comment, so the written one must appear after it as row 1, and
		// the count must rise by one.
		open("ann", "2", "0");
		int count = Integer.parseInt(activity.commentCountView.getText().toString());
		activity.commentButton.performClick();
		// Opening the editor turns off the scroll layout's measuring. It comes back only after the
		// cancel's delayed work, which is why the looper runs for 500 ms.
		assertTrue(activity.scrollLayout.isMeasureDisabled());
		((EditText) activity.pageHelper.findViewById(R.id.comment_edit)).setText("Ours lasted five years");
		activity.pageHelper.cancel();
		ShadowLooper.idleMainLooper();
		later(500);
		assertFalse(activity.scrollLayout.isMeasureDisabled());
		assertEquals(View.VISIBLE, activity.commentLayout.getVisibility());

		// Reopening the editor after a cancel shows the earlier text.
		activity.commentButton.performClick();
		assertEquals("Ours lasted five years", ((EditText) activity.pageHelper.findViewById(R.id.comment_edit)).getText().toString());
		activity.pageHelper.findViewById(R.id.comment_send).performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 2);
		assertEquals("Which brand?", comment(0));
		assertEquals("Ours lasted five years", comment(1));
		assertEquals(String.valueOf(count + 1), activity.commentCountView.getText().toString());
		// A sent comment clears the draft stored under the detail URL plus _text.
		assertEquals("", PreferenceUtils2.getString(activity.detailUrl + "_text", ""));
		assertTrue(read("circle/comments?sign_id=2").contains("Ours lasted five years"));
	}

	@Test
	public void theAddImageMenuOpensTheAlbumOrTheCameraOrCloses() throws Exception
	{
		// The first menu item starts the album pick. Its result with a content URI adds one image
		// to the editor.
		open("ann", "1", "0");
		activity.commentButton.performClick();
		activity.pageHelper.findViewById(R.id.comment_add_image).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		click(R.id.popup_first);
		assertFalse(menu.isShowing());
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(1, activity.pageHelper.getImageCount());
		// With an image already added, tapping comment_album starts no new pick.
		activity.pageHelper.findViewById(R.id.comment_album).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		activity.pageHelper.findViewById(R.id.comment_add_image).performClick();
		// The second item starts the camera, and the close item dismisses the menu without
		// starting anything.
		click(R.id.popup_second);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.pageHelper.findViewById(R.id.comment_add_image).performClick();
		menu = ShadowDialog.getLatestDialog();
		click(R.id.popup_close);
		assertFalse(menu.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void deletingOnesOwnLastCommentRemovesItShowsTheEmptyViewAndCountsDown() throws Exception
	{
		// Post 3 has a single comment by the signed-in user. Deleting it empties the list, shows
		// the empty view, drops the count to 0 and removes it on the server.
		open("cy", "3", "0");
		assertEquals("1", activity.commentCountView.getText().toString());
		View row = activity.commentAdapter.getView(0, null, activity.commentListView);
		row.findViewById(R.id.comment_delete).performClick();
		StandIn.await(() -> activity.commentAdapter.getCount() == 0);
		assertEquals(View.VISIBLE, activity.emptyCommentView.getVisibility());
		assertEquals("0", activity.commentCountView.getText().toString());
		assertFalse(read("circle/comments?sign_id=3").contains("Found it"));
	}

	@Test
	public void theImageSwitchStopsImageDownloadsAndTheFontButtonsZoomThePage() throws Exception
	{
		// The image switch toggles the image loader's network denial along with the stored
		// preference. The big font sets a text zoom of 120 and a font size of 18, and the middle
		// font sets 100.
		open("bob", "1", "0");
		activity.findViewById(R.id.detail_settings).performClick();
		click(R.id.settings_image_switch);
		assertFalse(PreferenceUtils2.isImageSwitchOn(activity));
		assertTrue(networkDenied());
		click(R.id.settings_image_switch);
		assertFalse(networkDenied());

		click(R.id.settings_font_big);
		assertEquals(120, activity.webView.getSettings().getTextZoom());
		assertEquals(18f, PreferenceUtils2.getFontSize(activity), 0);
		click(R.id.settings_font_middle);
		assertEquals(100, activity.webView.getSettings().getTextZoom());
	}

	/**
	 * Reads the image loader's private engine and its networkDenied flag by reflection. This
	 * throws if those field names are not present.
	 */
	private static boolean networkDenied() throws Exception
	{
		Field engine = ImageLoader.class.getDeclaredField("engine");
		engine.setAccessible(true);
		Object value = engine.get(ImageLoader.getInstance());
		Field denied = value.getClass().getDeclaredField("networkDenied");
		denied.setAccessible(true);
		return ((AtomicBoolean) denied.get(value)).get();
	}

	@Test
	public void thePostMenuEditsOwnPostsAndRecordsActionsAndReports() throws Exception
	{
		// The signed-in user owns post 1, so edit opens PublishActivity with the post. The menu is
		// reopened before each action because every choice closes it.
		open("ann", "1", "0");
		activity.findViewById(R.id.detail_more).performClick();
		click(R.id.menu_edit);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, ((PostDetail) edit.getSerializableExtra("post")).getBlogId());
		for (int id : new int[] {R.id.menu_pin, R.id.menu_best, R.id.menu_hide, R.id.menu_report})
		{
			activity.findViewById(R.id.detail_more).performClick();
			click(id);
		}
		activity.findViewById(R.id.detail_bottom_more).performClick();
		click(R.id.popup_first);
		// Seven characters drawn from 1 to 4 and commas fit exactly four one-digit entries with
		// three commas, as in 1,2,3,4. Reported must also be true after the bottom menu's first
		// item.
		StandIn.await(() -> read("circle/detail?blog_id=1&user_id=96737").matches("(?s).*\"actions\":\\[[1-4,]{7}\\],\"reported\":true.*"));

		// Post 2 cannot be edited by this user, so edit starts nothing and only shows a toast.
		open("ann", "2", "0");
		activity.findViewById(R.id.detail_more).performClick();
		click(R.id.menu_edit);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("\u8be5\u5e16\u5b50\u4e0d\u652f\u6301\u7f16\u8f91", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the share menu, checks its item codes in order, taps the item whose code matches, and
	 * confirms the alert that follows.
	 */
	private void share(int code)
	{
		activity.findViewById(R.id.detail_more).performClick();
		click(R.id.menu_share);
		// The dialog's content view holds the grid as its first child, and each grid item is its
		// share code.
		GridView grid = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		String codes = "";
		for (int i = 0; i < grid.getCount(); i++)
		{
			codes += grid.getAdapter().getItem(i) + " ";
		}
		// The circle pages' own menu: friends, the recommendations, a circle, and out of the app.
		assertEquals("8 0 10 2 3 1 ", codes);
		// Items are compared by their code value, not by position, so a reordered menu would still
		// tap the right target.
		for (int i = 0; i < grid.getCount(); i++)
		{
			if (grid.getAdapter().getItem(i).equals(code))
			{
				grid.performItemClick(null, i, i);
			}
		}
		confirm();
	}

	@Test
	public void eachShareIsConfirmedCountedAndGoesToFriendsTheRecommendationsACircleOrOut() throws Exception
	{
		open("bob", "1", "0");
		ShadowLog.clear();
		// Code 8 starts the friends dialog activity, and code 0 sends the share to the server and
		// ends with the done toast.
		share(8);
		assertEquals("com.veldania.souyue.dialog.ShareToSouyueFriendsDialog",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		share(0);
		StandIn.await(() -> activity.getString(R.string.detail_action_done).equals(ShadowToast.getTextOfLatestToast()));
		// Code 10 opens PublishActivity with a ShareContent whose news URL is the post's share
		// URL.
		share(10);
		Intent circle = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals(activity.shareUrl,
				((com.veldania.souyue.circle.model.ShareContent) circle.getSerializableExtra("share")).getNewsUrl());
		// Code 2 starts a system chooser. The four shares together leave four lines under this log
		// tag.
		share(2);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(4, ShadowLog.getLogsForTag("MobclickAgent").size());
	}
}
