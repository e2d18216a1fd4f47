/*
 * One end-to-end test pairs a host in LiveMeetingPushActivity with a viewer in
 * LiveMeetingActivity, both in foreshow 309 and both running in the same process.
 * LoginActivity.signIn switches which user later calls act as. The test checks the history list
 * with its pull header, loading earlier messages by a pull, live messages from the host and from
 * another viewer, and the viewer's own comment reaching the host's list. It also checks the
 * host-only filter and that the viewer closes when the host quits. Both activities listen on the
 * same TIMManager group, so the rows in each list depend on every message sent so far.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.views.customviews.ChatInputDialog;
import com.veldania.souyue.live.views.customviews.HeaderListView;
import com.veldania.standin.LoginActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveMeetingActivityTest
{
	@Test
	public void theHostPushesAndAViewerWatchesPullsEarlierMessagesGetsTheHostsAndSends() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("e"); // "e".hashCode() is 101, the host of foreshow 309
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// The push activity is started for a result, so its intent is taken with
		// getNextStartedActivityForResult.
		LiveMeetingPushActivity.invoke(caller, 309);
		LiveMeetingPushActivity push = Robolectric.buildActivity(LiveMeetingPushActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
		// The test waits until the host has joined room 309 before switching the signed-in user to
		// the viewer.
		StandIn.await(() -> TIMManager.getInstance().getMembers("309").contains("101"));
		LoginActivity.signIn("bo");
		LiveMeetingActivity.invoke(caller, "309", "http://127.0.0.1/thumb.png");
		Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
		LiveMeetingActivity activity = Robolectric.buildActivity(LiveMeetingActivity.class, intent).setup().get();
		HeaderListView list = activity.findViewById(R.id.im_msg_listview);
		StandIn.await(() -> list.getAdapter().getCount() == 11); // the pull header and the newest 10
		ListAdapter rows = list.getAdapter();
		// Row 0 is the pull header, so the oldest of the ten loaded messages is row 1 and the
		// newest is row 10.
		assertEquals("Cy: Can you hear me?", rows.getItem(1).toString());
		assertEquals("Bo: Mine is on the dates", rows.getItem(10).toString());
		ShadowLooper.idleMainLooper();
		// After idling, the list is scrolled to its end, so the newest message at position 10 is
		// the last one visible.
		assertEquals(10, list.getLastVisiblePosition());
		TXLivePlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "playerController"), "player");
		TXLivePusher pusher = ReflectionHelpers.getField(ReflectionHelpers.getField(push, "mLivePushController"), "pusher");
		// Both objects are reached by reflection; equal URLs show the viewer plays exactly what
		// the host pushes.
		assertTrue(player.isPlaying() && player.getUrl().equals(pusher.getUrl()));
		assertTrue(TIMManager.getInstance().getMembers("309").contains("3149"));
		// The host's avatar URL comes from a local HTTP server on the loopback address.
		assertTrue(CurLiveInfo.getHostAvator().startsWith("http://127.0.0.1:"));

		// A pull at the top brings the messages before the first one shown.
		list.setFirstVisibleItem(0);
		list.setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
		{
			list.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 0, move[1], 0));
		}
		StandIn.await(() -> list.getAdapter().getCount() == 13);
		assertEquals("Bo: Hello all", list.getAdapter().getItem(1).toString());
		assertEquals(android.view.View.GONE, list.findViewById(R.id.refreshing).getVisibility());

		// The host's new message shows under the host's name.
		TIMCustomElem elem = new TIMCustomElem();
		// The custom element carries the same JSON shape the push test's command helper builds,
		// with the text under actionParam.message.
		elem.setData("{\"userAction\":18,\"actionParam\":{\"message\":\"Questions now\"}}".getBytes(StandardCharsets.UTF_8));
		TIMMessage message = new TIMMessage();
		message.addElement(elem);
		TIMManager.getInstance().sendGroupMessage("101", "309", message, null);
		ShadowLooper.idleMainLooper();
		// Row 13 follows the header and the twelve earlier rows, and the host's line is shown
		// under the name the host created the room with.
		assertEquals("Ann: Questions now", list.getAdapter().getItem(13).toString());
		// Another viewer's goes by the name they joined with.
		TIMManager.getInstance().joinGroup("p5", "Pat 5", null, "309", null);
		TIMManager.getInstance().sendGroupMessage("p5", "309", message, null);
		ShadowLooper.idleMainLooper();
		assertEquals("Pat 5: Questions now", list.getAdapter().getItem(14).toString());

		// The viewer's message goes to the room as a meeting message and shows in the chat.
		activity.findViewById(R.id.meeting_comment).performClick();
		ChatInputDialog input = (ChatInputDialog) ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_message)).setText("Is there a recording?");
		input.findViewById(R.id.confrim_btn).performClick();
		ShadowLooper.idleMainLooper();
		// The own comment is shown under the signed-in login name, not under a display name.
		assertEquals("bo: Is there a recording?", list.getAdapter().getItem(15).toString());
		// The host's list shows the comments.
		ListAdapter hostRows = push.<android.widget.ListView>findViewById(R.id.im_msg_listview).getAdapter();
		assertEquals("e: Questions now", hostRows.getItem(0));
		assertEquals("bo: Is there a recording?", hostRows.getItem(2));

		// Host only: the host's lines; a tap on one opens the host's card.
		activity.findViewById(R.id.imgbtn_change_content).performClick();
		ShadowLooper.idleMainLooper();
		// The host-only button is a private field of the chat layout view, so it is read by
		// reflection before being clicked.
		ReflectionHelpers.<TextView>getField(activity.findViewById(R.id.meeting_chat_layout), "hostOnlyButton").performClick();
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "hostOnly"));
		ShadowLooper.idleMainLooper();
		// Tapping the filtered row at position 4 (row id 3) opens the host's card.
		list.performItemClick(null, 4, 3);
		assertEquals("Ann", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.member_card_name)).getText().toString());
		// Quitting on the host side reaches the viewer through the shared room, and the viewer
		// then finishes.
		push.quiteMeetingPush();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
