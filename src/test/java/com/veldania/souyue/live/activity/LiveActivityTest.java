/*
 * Robolectric tests that drive LiveActivity through a viewer's visit and a host's session. The
 * viewer test covers entering a room, paging the member strip, chat, and member cards. A gesture
 * test covers drags, the bars, the keyboard, the tip and the input dialog. The host tests cover
 * recording and ending the live, and the heartbeat test covers closing a live that was ended on
 * the server. All tests share static state held by TIMManager, CurLiveInfo and
 * LoginActivity.signIn, so each test signs in before entering. Several tests also quit their group
 * or finish the activity before returning. The helpers start LiveActivity through its own invoke
 * intent and idle the main looper, so that posted work has run before any assertion.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.MemberClickHandler;

import com.tencent.TIMAvManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.net.LiveApi;
import com.veldania.souyue.live.net.req.LiveEndRequest;
import com.veldania.souyue.live.net.req.LiveStartRequest;
import com.veldania.souyue.live.net.req.StatusRequest;
import com.veldania.souyue.live.net.resp.LiveStatusResp;
import com.veldania.souyue.live.utils.LiveHeartbeatManager;
import com.veldania.standin.LoginActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest
{
	/**
	 * Builds a plain caller and lets LiveActivity.invoke start its intent. LiveActivity is then
	 * built from that exact intent, so the extras reach onCreate. The looper is idled so that work
	 * posted during setup runs before the caller asserts.
	 */
	private static LiveActivity enter(String hostId, String hostName, int roomId, String liveId)
	{
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Only the host, room and live id vary between tests; the other arguments are the same
		// every time.
		LiveActivity.invoke(caller, 0, false, hostId, hostName, "http://127.0.0.1/host.png", roomId, 100, "", "Live", liveId, 0);
		// getNextStartedActivity removes the intent it returns, so the helper must read it once
		// per invoke.
		LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Wraps the text in a TIMTextElem and sends it to the group under the given sender id. The
	 * looper is idled so the chat adapter holds the new row before the caller reads it.
	 */
	private static void say(String sender, String room, String text)
	{
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		TIMMessage message = new TIMMessage();
		message.addElement(elem);
		TIMManager.getInstance().sendGroupMessage(sender, room, message, null);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads from the most recently shown dialog, so after a second tap it sees the newer card, not
	 * the first one.
	 */
	private static String cardText(int id)
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * Sends a StatusRequest synchronously through a fresh LiveApi. Only liveId and room vary
	 * between calls; the other parameters stay fixed.
	 */
	private static LiveStatusResp status(String liveId, int room) throws Exception
	{
		LiveApi api = new LiveApi();
		StatusRequest request = new StatusRequest(1001, api);
		request.setParams(liveId, "103", room, 5);
		return api.send(request);
	}

	@Test
	public void aViewerJoinsPlaysPagesTheMembersChatsAndOpensCards() throws Exception
	{
		StandIn.start();
		// Room 2002 is created with host 101 before anyone joins, so the host exists ahead of the
		// twelve members u1 to u12.
		TIMManager.getInstance().createGroup("101", "Ann", "http://127.0.0.1/host.png", "2002", null);
		for (int i = 1; i <= 12; i++)
		{
			TIMManager.getInstance().joinGroup("u" + i, "U" + i, "http://127.0.0.1/u" + i + ".png", "2002", null);
		}
		LoginActivity.signIn("bo");
		LiveActivity activity = enter("101", "Ann", 2002, "l2");
		assertEquals("101", CurLiveInfo.getHostID());
		assertEquals("l2", CurLiveInfo.getLiveId());
		// The viewer joins under id 3149, the same id that heads the member strip below.
		assertTrue(TIMManager.getInstance().getMembers("2002").contains("3149"));
		// The player is not exposed, so it is read by reflection through the playerController
		// field.
		TXLivePlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "playerController"), "player");
		assertTrue(player.isPlaying() && player.getUrl().endsWith("/live/2002"));

		// The own avatar heads the strip, then a page of the others; a scroll at the end loads the rest.
		assertEquals(11, activity.memberAdapter.getItemCount());
		assertEquals("3149", activity.memberAdapter.getMember(0).getUserId());
		assertTrue(activity.hasMoreMembers);

		// A tap on the host's avatar opens the card under the name the room was created with, filled from the server.
		activity.memberListView.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals("Ann", cardText(R.id.member_card_name));
		// The card's info text is filled by a server reply that lands later, so the test waits on
		// it instead of asserting at once.
		StandIn.await(() -> cardText(R.id.member_card_info).contains("Songs every night"));
		// A joined member's avatar is in the strip; their card shows the name they joined with.
		activity.memberListView.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertEquals("U1", cardText(R.id.member_card_name));
		// The avatar view's tag holds the URL it was loaded from, which is how the test tells
		// which image was chosen.
		assertEquals("http://127.0.0.1/u1.png", ShadowDialog.getLatestDialog().findViewById(R.id.member_card_avatar).getTag());
		// A 5000-pixel scroll goes well past the end of the strip, so the next page is requested.
		activity.memberListView.scrollBy(5000, 0);
		ShadowLooper.idleMainLooper();
		// 14 is the own entry plus all thirteen others, so no page is left.
		assertEquals(14, activity.memberAdapter.getItemCount());
		assertFalse(activity.hasMoreMembers);

		// Chat shows; a tap on the host's line opens the card with the host's avatar.
		say("101", "2002", "hello");
		ListView chat = activity.findViewById(R.id.live_chat_list);
		// Row 0 is the viewer's own join notice, which puts the host's message at row 1.
		assertEquals("bo: joined", chat.getAdapter().getItem(0).toString());
		assertEquals("Ann: hello", chat.getAdapter().getItem(1).toString());
		// performItemClick takes the view, the position and the row id; a null view is enough to
		// reach the item listener.
		chat.performItemClick(null, 1, 1);
		assertEquals("Ann", cardText(R.id.member_card_name));
		assertEquals("http://127.0.0.1/host.png", ShadowDialog.getLatestDialog().findViewById(R.id.member_card_avatar).getTag());
		// Another sender goes by the name they joined with; their avatar is looked up in the strip, on the main thread that owns it.
		say("u4", "2002", "hi");
		assertEquals("U4: hi", chat.getAdapter().getItem(2).toString());
		MemberClickHandler strip = activity.memberAdapter;
		// The real strip is wrapped by one that records the thread of each getItemCount call and
		// forwards everything else. After the tap, the set of recorded threads must be exactly the
		// main thread. If the strip were never read, the set would be empty and the assertion
		// would fail too.
		List<Thread> readers = new CopyOnWriteArrayList<Thread>();
		activity.memberAdapter = new MemberClickHandler(activity)
		{
			@Override
			public int getItemCount()
			{
				readers.add(Thread.currentThread());
				return strip.getItemCount();
			}

			@Override
			public MemberInfo getMember(int position)
			{
				return strip.getMember(position);
			}
		};
		chat.performItemClick(null, 2, 2);
		// The avatar lookup may finish after a hop to another thread, so the test waits for the
		// tag to change.
		StandIn.await(() -> "http://127.0.0.1/u4.png".equals(ShadowDialog.getLatestDialog().findViewById(R.id.member_card_avatar).getTag()));
		assertEquals(Set.of(Looper.getMainLooper().getThread()), new HashSet<Thread>(readers));
		// The real adapter is put back before the activity finishes and the shared group is quit,
		// so later tests see no leftover members.
		activity.memberAdapter = strip;
		activity.finish();
		TIMManager.getInstance().quitGroup("101", "2002", null);
	}

	@Test
	public void gesturesClearTheScreenRestoreTheBarsAndDropTheTip() throws Exception
	{
		LoginActivity.signIn("bo");
		LiveActivity activity = enter("101", "Ann", 2003, "l3");
		View drag = activity.findViewById(R.id.live_drag_layout);
		// All events share one timestamp; only the x position carries the gesture, along the line
		// y = 300.
		long t = SystemClock.uptimeMillis();
		// The finger goes down at x 10 and moves to 200 and then 220, far enough to count as a
		// horizontal drag.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 220, 300, 0));
		assertTrue(activity.isDragging);
		// Releasing at x 250 leaves the drag layer open, with the content shifted to the right.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 300, 0));
		assertTrue(activity.isDragOpen);
		assertTrue(activity.contentView.getTranslationX() > 0);

		// The chat button hides the bars; closing the layer (message 5) shows them again.
		activity.findViewById(R.id.live_chat_btn).performClick();
		assertEquals(View.GONE, activity.toolBar.getVisibility());
		// Dragging back from 250 to 10 closes the layer. Idling then runs the posted message that
		// brings the bars back.
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 300, 0));
		drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isDragOpen);
		assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

		// The keyboard going away shows the bars.
		activity.isKeyboardShown = true;
		activity.bottomBar.setVisibility(View.GONE);
		activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
		assertFalse(activity.isKeyboardShown);
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

		// A touch removes the tip.
		View tip = activity.findViewById(R.id.live_tip);
		// The tip is removed from the hierarchy, not just hidden, so findViewById returns null
		// afterwards.
		tip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(activity.findViewById(R.id.live_tip));

		// The input dialog's dismissal resets the content's margins.
		((FrameLayout.LayoutParams) activity.contentView.getLayoutParams()).setMargins(0, 0, 0, 99);
		// The most recent dialog here is the input dialog opened earlier by the chat button.
		Dialog input = ShadowDialog.getLatestDialog();
		input.dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((FrameLayout.LayoutParams) activity.contentView.getLayoutParams()).bottomMargin);
	}

	@Test
	public void theHostRecordsEndsTheLiveAndTheHeartbeatForcesAnEndedLiveToClose() throws Exception
	{
		StandIn.start();
		LiveApi api = new LiveApi();
		LoginActivity.signIn("g"); // "g".hashCode() is 103, the host of l12 in room 2012
		// The live l12 is started on the server before entering, so the status reads 1 and the
		// heartbeat finds the live running.
		LiveStartRequest start = new LiveStartRequest(1, api);
		start.putStartParams("l12", "103", 2012);
		api.send(start);
		LiveActivity activity = enter("103", "Cy", 2012, "l12");
		assertTrue(TIMManager.getInstance().getMembers("2012").contains("103"));
		// The host is the signed-in user, so the host's id heads the strip.
		assertEquals("103", activity.memberAdapter.getMember(0).getUserId());

		// Record: an empty class id, or one past int range, is refused, then the record starts with the options.
		activity.findViewById(R.id.live_record_btn).performClick();
		activity.fileNameEdit.setText("rec1");
		// Confirming with the class id left empty must refuse and keep the dialog open.
		activity.recordDialog.findViewById(R.id.record_ok).performClick();
		assertEquals("classID can not be empty", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.recordDialog.isShowing());
		// 99999999999 is larger than Integer.MAX_VALUE (2147483647), so it cannot be parsed as an
		// int.
		activity.classIdEdit.setText("99999999999");
		activity.recordDialog.findViewById(R.id.record_ok).performClick();
		assertEquals("classID is not a valid number", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.recordDialog.isShowing());
		activity.classIdEdit.setText("7");
		activity.transCodeCheck.setChecked(true);
		// With class id 7 and transcoding checked, the record parameters for room 2012 go to
		// TIMAvManager; the watermark stays off.
		activity.recordDialog.findViewById(R.id.record_ok).performClick();
		TIMAvManager.RecordParam record = TIMAvManager.getInstance().getRecord("2012");
		assertEquals("rec1", record.getFilename());
		assertEquals(7, record.getClassId());
		assertTrue(record.isTransCode() && !record.isWaterMark());
		assertFalse(activity.recordDialog.isShowing());
		activity.findViewById(R.id.live_record_btn).performClick();
		// Cancelling a reopened dialog closes it and brings the bottom bar back.
		activity.recordDialog.findViewById(R.id.record_cancel).performClick();
		assertFalse(activity.recordDialog.isShowing());
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

		// The end dialog's confirm ends the live on the server, dismisses the room and closes.
		LiveHeartbeatManager heartbeat = ReflectionHelpers.getField(activity, "heartbeat");
		assertEquals(1, status("l12", 2012).getStatus());
		activity.findViewById(R.id.live_end_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.live_end_confirm).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.live_blur_loading).getVisibility());
		assertTrue(activity.isFinishing());
		// The heartbeat's timer is cleared at once, even though the server end completes later.
		assertNull(ReflectionHelpers.getField(heartbeat, "timer"));
		// The end request runs off the main thread, so the test waits until the server reports
		// status 101.
		StandIn.await(() -> status("l12", 2012).getStatus() == 101);
		// Idling delivers the room's dismissal, which leaves the group with no members.
		ShadowLooper.idleMainLooper();
		assertTrue(TIMManager.getInstance().getMembers("2012").isEmpty());
	}

	@Test
	public void theHeartbeatForceEndsALiveEndedElsewhereUnlessPaused() throws Exception
	{
		StandIn.start();
		LiveApi api = new LiveApi();
		LoginActivity.signIn("g");
		LiveStartRequest start = new LiveStartRequest(1, api);
		start.putStartParams("l12", "103", 2012);
		api.send(start);
		LiveActivity activity = enter("103", "Cy", 2012, "l12");
		LiveHeartbeatManager heartbeat = ReflectionHelpers.getField(activity, "heartbeat");
		// The heartbeat's task is pulled out and run by hand, so each tick happens when the test
		// chooses instead of on the timer's period.
		TimerTask tick = ReflectionHelpers.getField(heartbeat, "task");
		assertNotNull(ReflectionHelpers.getField(heartbeat, "timer"));
		// Ending the live directly on the server means the next tick finds it already ended.
		api.send(new LiveEndRequest(0, api, "l12", 2012));

		heartbeat.pause();
		tick.run();
		// While paused, a tick must not close anything. The looper is idled twenty times, 10 ms
		// apart (about 200 ms), so any late reply would have landed before the check.
		for (int i = 0; i < 20; i++)
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertFalse(activity.isFinishing());
		heartbeat.resume();
		// After resume, the same task forces the end, stops the timer and clears the room.
		tick.run();
		StandIn.await(activity::isFinishing);
		assertNull(ReflectionHelpers.getField(heartbeat, "timer"));
		ShadowLooper.idleMainLooper();
		assertTrue(TIMManager.getInstance().getMembers("2012").isEmpty());
	}
}
