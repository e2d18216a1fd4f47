/*
 * The test class is itself the layout's ChatViewListener and records every callback argument in
 * calls, so each assertion compares the exact callbacks and their order. show() seeds 30 messages
 * and one host-only message, sets the host's id and avatar in CurLiveInfo, and then calls setData.
 * The tests cover switching between all and host-only in the popup, the new-message hint and
 * following the bottom, taps that open sender cards, pulls that ask for a history page, and the
 * toast shown when the button is used before setData.
 */
package com.veldania.souyue.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.ChatMeetEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.views.customviews.HeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveMeetingChatLayoutTest implements LiveMeetingChatLayout.ChatViewListener
{
	/**
	 * Receives String ids from getHistoryComment, Booleans from changeHostOnlyState and MemberInfo
	 * objects from showMemberDialog, in the order the layout calls them.
	 */
	private final List<Object> calls = new ArrayList<Object>();
	/**
	 * The test appends to this list after setData, and refreshAdapter then shows the new row, so
	 * the layout reads the lists as they change.
	 */
	private final ArrayList<ChatMeetEntity> all = new ArrayList<ChatMeetEntity>();
	private final ArrayList<ChatMeetEntity> hostOnly = new ArrayList<ChatMeetEntity>();
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh activity, layout and
	 * list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LiveMeetingChatLayout layout = new LiveMeetingChatLayout(activity);
	private final HeaderListView list = layout.findViewById(R.id.im_msg_listview);

	@Override
	public void getHistoryComment(String lastId)
	{
		calls.add(lastId);
	}

	@Override
	public void changeHostOnlyState(boolean isHostOnly)
	{
		calls.add(isHostOnly);
	}

	@Override
	public void showMemberDialog(MemberInfo member)
	{
		calls.add(member);
	}

	private void show(boolean startHostOnly)
	{
		for (int i = 1; i <= 30; i++)
		{
			// Sender ids depend on i. Multiples of 3 get "101", the host (i=30 gives "101"). Other
			// multiples of 5 get "", no sender (i=25). Every other message gets "102" (i=29).
			// Message i has id i, nickname "n"+i and content "m"+i.
			all.add(new ChatMeetEntity(String.valueOf(i), i % 3 == 0 ? "101" : i % 5 == 0 ? "" : "102", "n" + i, "http://127.0.0.1/n.png", "m" + i));
		}
		// Index 2 is message 3, a host message. It is the only entry in the host-only list.
		hostOnly.add(all.get(2));
		// The host id and avatar are set before setData, because the tap test expects the host's
		// card to take its avatar from here.
		CurLiveInfo.setHostID("101");
		CurLiveInfo.setHostAvator("http://127.0.0.1/host.png");
		activity.setContentView(layout);
		layout.setData(this, all, hostOnly, startHostOnly);
		// Runs the list layout and other work the layout posted, so rows and positions can be read
		// right away.
		ShadowLooper.idleMainLooper();
	}

	private TextView popupButton(int id)
	{
		layout.findViewById(R.id.imgbtn_change_content).performClick();
		// Each call clicks the change-content button again and then reads the popup the layout
		// keeps in its changeContentPopup field.
		return ReflectionHelpers.<PopupWindow>getField(layout, "changeContentPopup").getContentView().findViewById(id);
	}

	private void scrollIdle()
	{
		ShadowLooper.idleMainLooper();
		// setSelectionFromTop reports no scroll state, so the listener installed on the list is
		// called directly with SCROLL_STATE_IDLE. That call lets the layout see the new position.
		ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener").onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void startedHostOnlyTheAllButtonShowsAllAndTellsTheListener()
	{
		show(true);
		// Counts run one above the message count: 1 host-only message gives 2, and 30 messages
		// give 31 below.
		assertEquals(2, list.getAdapter().getCount());
		TextView allButton = popupButton(R.id.btn_change_content_all);
		assertTrue(popupButton(R.id.btn_change_content_host_only).isSelected());
		allButton.performClick();
		assertEquals(31, list.getAdapter().getCount());
		// Only one callback is made, and it reports that host-only is now off.
		assertEquals(List.of(false), calls);
		assertTrue(allButton.isSelected());
	}

	@Test
	public void aMessageOutOfSightShowsTheHintWhoseTapScrollsDown()
	{
		show(false);
		View hint = layout.findViewById(R.id.live_btn_have_new_comment);
		// The list opens at the bottom. Message 30 is at position 30, one past its index, as the
		// counts above show.
		assertEquals(30, list.getLastVisiblePosition());
		// Scrolled up so that the newest message is just out of sight.
		list.setSelectionFromTop(29, list.getHeight() - list.getChildAt(0).getHeight());
		scrollIdle();
		// Message 30 is now just below the visible rows.
		assertEquals(29, list.getLastVisiblePosition());
		// With the newest row out of sight, a new message shows the hint and starts its icon's
		// frame animation instead of scrolling.
		layout.onNewMessage(1);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertTrue(((AnimationDrawable) ((ImageView) layout.findViewById(R.id.live_btn_have_new_comment_icon)).getDrawable()).isRunning());
		// A tap on the hint scrolls back to the bottom and hides it.
		hint.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, hint.getVisibility());
		assertEquals(30, list.getLastVisiblePosition());
		// At the bottom, a new message is followed.
		all.add(new ChatMeetEntity("31", "102", "n31", null, "m31"));
		// refreshAdapter picks up the appended message 31. At the bottom, the next onNewMessage
		// scrolls to it and leaves the hint hidden.
		layout.refreshAdapter();
		layout.onNewMessage(1);
		ShadowLooper.idleMainLooper();
		assertEquals(31, list.getLastVisiblePosition());
		assertEquals(View.GONE, hint.getVisibility());
	}

	private void touch(int action, int y)
	{
		// The events go through the list's own touch handling rather than performItemClick, so the
		// layout's gesture code sees them. The arguments are downTime 0, eventTime 0, x 10 and the
		// given y.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	private int rowCenter(int child)
	{
		// Takes the vertical middle of a visible child, in the list's coordinates.
		return (list.getChildAt(child).getTop() + list.getChildAt(child).getBottom()) / 2;
	}

	private void tap(int child)
	{
		int y = rowCenter(child);
		touch(MotionEvent.ACTION_DOWN, y);
		touch(MotionEvent.ACTION_UP, y);
		// Advances the looper clock by one second so that click work delayed after the touch runs
		// before the test checks calls.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void aTapOnAMessageOpensItsSendersCardOnlineWithTheHostsAvatar()
	{
		show(false);
		// The host's card takes the host id from the message but the avatar from CurLiveInfo. It
		// does not use the message's own image.
		tap(list.getChildCount() - 1); // m30, the host's
		MemberInfo host = (MemberInfo) calls.get(0);
		assertEquals("101", host.getUserId());
		assertEquals("n30", host.getNickname());
		assertEquals("http://127.0.0.1/host.png", host.getUserImage());
		// A message from "102" gets the image carried in the message.
		tap(list.getChildCount() - 2); // m29
		assertEquals("http://127.0.0.1/n.png", ((MemberInfo) calls.get(1)).getUserImage());
		// Message 25 has an empty sender id and makes no callback. Neither does the offline tap on
		// message 29, so calls stays at the two cards above.
		tap(list.getChildCount() - 6); // m25, no sender id
		Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(list.getChildCount() - 2);
		assertEquals(2, calls.size());
	}

	private void pullFrom(int y)
	{
		touch(MotionEvent.ACTION_DOWN, y);
		// A short 30-pixel step comes first, then a long drag to 300 below the start, released
		// there.
		touch(MotionEvent.ACTION_MOVE, y + 30);
		touch(MotionEvent.ACTION_MOVE, y + 300);
		touch(MotionEvent.ACTION_UP, y + 300);
	}

	@Test
	public void aDragFromAMessageRowAtTheTopAsksForTheEarlierPage()
	{
		show(false);
		// Selection 0 brings the top of the list into view, so the pull below starts at the top
		// edge.
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		pullFrom(rowCenter(2));
		// A pull from a message row at the top asks for history before "1", the id of the oldest
		// message shown.
		assertEquals(List.of("1"), calls);
	}

	@Test
	public void aPullOnAnEmptyChatAsksForTheNewestPage()
	{
		activity.setContentView(layout);
		// Empty lists and no CurLiveInfo setup: with no message to page from, the pull asks with
		// "0".
		layout.setData(this, all, hostOnly, false);
		ShadowLooper.idleMainLooper();
		pullFrom(20);
		assertEquals(List.of("0"), calls);
	}

	@Test
	public void aTapBeforeSetDataShowsTheWhiteToast()
	{
		layout.findViewById(R.id.imgbtn_change_content).performClick();
		assertEquals("mLiveMeetingChatView is null", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
		// Before setData no popup is created, and only the toast is shown.
		assertNull(ReflectionHelpers.getField(layout, "changeContentPopup"));
	}
}
