/*
 * Robolectric tests of AddGroupMemberActivity, which lists the signed-in user's contacts under
 * section headers, lets them be picked for a group and sends the invite. open passes the group,
 * the current member, the member count, a limit and the existing members, then awaits seven
 * adapter rows, one header and six contacts. names maps header rows, whose chat id is 0, to
 * bracketed names, and tap finds a row by chat id. tearDown destroys any activity that a test left
 * alive.
 */
package com.veldania.souyue.im.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.im.util.ContactNameUtil;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.standin.LoginActivity;

import contactlist.ContactAdapter;
import dialogs.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AddGroupMemberActivityTest
{
	/**
	 * Kept so that tearDown and the tests can drive the lifecycle past setup.
	 */
	private ActivityController<AddGroupMemberActivity> controller;
	private AddGroupMemberActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("ann");
	}

	@After
	public void tearDown()
	{
		// Tests that already destroyed the activity are skipped here.
		if (!activity.isDestroyed())
		{
			controller.destroy();
		}
	}

	/** Opens the invite screen of ann's group, with Bob (chat id 102) in it already. */
	private void open(long groupId, int maxCount) throws Exception
	{
		ArrayList<Contact> inGroup = new ArrayList<Contact>();
		// Chat id 102 is the existing member, so its row shows as checked and disabled.
		inGroup.add(new Contact(1, 102, "", "", "Bob"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGroupMemberActivity.class)
				.putExtra("group", new Group(groupId)).putExtra("member", new GroupMembers(101, ""))
				.putExtra("count", 2).putExtra("maxCount", maxCount).putExtra("contact", inGroup);
		controller = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.example_lv_list);
		// Seven rows are one header and six contacts, matching the six that searchContacts
		// returns.
		StandIn.await(() -> activity.adapter.getCount() == 7);
	}

	private List<String> names()
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++)
		{
			Contact c = activity.adapter.getContact(i);
			// Rows with chat id 0 are section headers and show their name in brackets.
			names.add(c.getChat_id() == 0 ? "[" + c.getComment_name() + "]" : ContactNameUtil.getDisplayName(c));
		}
		return names;
	}

	/** Taps the row of the contact with this chat id. */
	private View tap(long chatId)
	{
		for (int i = 0; i < activity.adapter.getCount(); i++)
		{
			if (activity.adapter.getContact(i).getChat_id() == chatId)
			{
				View row = activity.adapter.getView(i, null, list);
				// The list position adds the header views, so the click reaches adapter row i.
				list.performItemClick(row, i + list.getHeaderViewsCount(), i);
				return row;
			}
		}
		throw new AssertionError("no contact " + chatId);
	}

	private void confirm()
	{
		activity.findViewById(R.id.invite_confirm_tv).performClick();
	}

	@Test
	public void showsTheUsersContactsByPinyinUnderTheirSectionAndSyncsThem() throws Exception
	{
		open(501, 40);
		// The section bounds are blank in the code, so every contact files under "#".
		assertEquals("[[#], Alan, Bob, Cy the coach, Dan, Eve, 张伟]", names().toString());
		// Row 2 is the existing member: it stays checked and cannot be toggled.
		CheckBox bob = (CheckBox) activity.adapter.getView(2, null, list).findViewById(R.id.contact_check);
		assertTrue(bob.isChecked());
		assertFalse(bob.isEnabled());
		assertEquals(6, data.ContactDao.getInstance(activity).searchContacts(
				com.veldania.souyue.utils.UserManager.getInstance().getUser().userId(), "").size());
	}

	@Test
	public void searchesByPinyinAndTheClearButtonBringsTheWholeListBack() throws Exception
	{
		open(501, 40);
		// Latin text matches by pinyin as well as by name, and the clear button shows while there
		// is text.
		activity.searchEdit.setText("zhang");
		StandIn.await(() -> names().contains("张伟") && !names().contains("Alan"));
		assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
		activity.searchEdit.setText("coach");
		StandIn.await(() -> names().contains("Cy the coach") && !names().contains("张伟"));
		activity.clearButton.performClick();
		// Clearing brings back all seven rows and hides the button.
		StandIn.await(() -> names().size() == 7);
		assertEquals(View.GONE, activity.clearButton.getVisibility());
	}

	@Test
	public void aTapTogglesAContactWithTheAvatarStripAndTheCountButNotAMember() throws Exception
	{
		open(501, 40);
		ViewGroupCounter strip = new ViewGroupCounter(activity.findViewById(R.id.horizon_listview));
		TextView count = (TextView) activity.findViewById(R.id.invite_confirm_tv);
		// The first tap checks 107, and after 105 the label ends in 2) and the strip shows two
		// avatars.
		assertTrue(((CheckBox) tap(107).findViewById(R.id.contact_check)).isChecked());
		tap(105);
		assertEquals("2)", count.getText().toString());
		assertEquals(2, strip.count());
		tap(107);
		// Tapping the existing member 102 changes nothing, so after 107 is dropped only 105 is
		// left.
		tap(102);
		assertEquals("1)", count.getText().toString());
		assertEquals(1, strip.count());
		assertEquals("[105]", activity.selectedIds.toString());
	}

	@Test
	public void confirmInvitesThePicksAndReturnsTheNewMembersAndTheGroup() throws Exception
	{
		open(501, 40);
		tap(107);
		// Confirm shows a LoadingDialog while the invite runs, then returns RESULT_OK with the
		// picked member marked isinvited and the group, and closes the dialog.
		confirm();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		StandIn.await(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		Intent result = Shadows.shadowOf(activity).getResultIntent();
		List<GroupMembers> members = (List<GroupMembers>) result.getSerializableExtra("groupMembers");
		assertEquals(107, members.get(0).getMember_id());
		assertEquals("isinvited", members.get(0).getBy1());
		assertEquals(501, ((Group) result.getSerializableExtra("group")).getGroup_id());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void confirmRefusesWithAToastWhenNothingIsPickedOverTheLimitOrOffline() throws Exception
	{
		// With a limit of 2 there are four refusals: nothing picked, 107 over the limit, 107 with
		// 105, and 107 alone while offline; no dialog stays up and the activity stays open.
		open(501, 2);
		confirm();
		assertEquals(1, ShadowToast.shownToastCount());
		tap(107);
		// The group is full already: its 2 members and 1 pick are over 2.
		confirm();
		assertEquals(2, ShadowToast.shownToastCount());
		tap(105);
		confirm();
		assertEquals(3, ShadowToast.shownToastCount());
		// This tap unchecks 105, so only the lost network refuses the last confirm.
		tap(105);
		Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		confirm();
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leavingWhileTheContactsLoadClosesCleanly() throws Exception
	{
		final CountDownLatch gate = new CountDownLatch(1);
		// The gated task keeps a worker of the executor busy until the gate opens.
		BackgroundExecutor.getInstance().execute(() -> {
			try
			{
				gate.await();
			}
			catch (InterruptedException e)
			{
			}
		});
		controller = Robolectric.buildActivity(AddGroupMemberActivity.class).setup();
		activity = controller.get();
		// The intent has no extras here, and the test waits for searchTask to finish before
		// destroying.
		StandIn.await(() -> activity.searchTask.getStatus() == AsyncTask.Status.FINISHED);
		controller.pause().stop().destroy();
		// Opening the gate after destroy lets any queued work run against a destroyed activity;
		// the drain task and the looper idle let its callbacks run, and the test passes if none
		// throws.
		gate.countDown();
		CountDownLatch drained = new CountDownLatch(1);
		BackgroundExecutor.getInstance().execute(drained::countDown);
		assertTrue(drained.await(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anUnknownGroupShowsTheFailuresDetail() throws Exception
	{
		// Group 999 makes the invite fail: the failure's detail is toasted, the dialog closes and
		// the activity stays open.
		open(999, 40);
		tap(107);
		confirm();
		StandIn.await(() -> "No group 999".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void touchingALetterWithASectionMovesTheListThereAndShowsTheLetter() throws Exception
	{
		open(501, 40);
		View sideBar = activity.findViewById(R.id.alphaView);
		TextView letter = null;
		// The letter overlay is taken to be the last TextView added to the window manager.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews())
		{
			if (view instanceof TextView)
			{
				letter = (TextView) view;
			}
		}
		long now = SystemClock.uptimeMillis();
		// A touch at y 1 leaves the letter hidden, while a move to the bottom shows # and selects
		// position 1, the first contact under the # header; lifting hides the letter again.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 1, 0));
		assertEquals(View.INVISIBLE, letter.getVisibility());
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, sideBar.getHeight() - 1, 0));
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals("#", letter.getText().toString());
		assertEquals(1, list.getSelectedItemPosition());
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, sideBar.getHeight() - 1, 0));
		assertEquals(View.INVISIBLE, letter.getVisibility());
	}

	@Test
	public void backClearsThePicksAndCloses() throws Exception
	{
		open(501, 40);
		tap(107);
		// im_find_friend finishes the activity and empties both selections, and after destroy the
		// static maps in ContactAdapter are empty too.
		activity.findViewById(R.id.im_find_friend).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(activity.selectedIds.isEmpty());
		assertTrue(activity.selectedAvatars.isEmpty());
		controller.pause().stop().destroy();
		assertTrue(ContactAdapter.existingMembers.isEmpty());
		assertTrue(ContactAdapter.checkedStates.isEmpty());
	}

	/** The number of avatars the strip shows. */
	private static final class ViewGroupCounter
	{
		private final android.view.ViewGroup row;

		ViewGroupCounter(View strip)
		{
			// The strip's first child is the row that holds one view per picked avatar.
			row = (android.view.ViewGroup) ((android.view.ViewGroup) strip).getChildAt(0);
		}

		int count()
		{
			return row.getChildCount();
		}
	}
}
