/*
 * Robolectric tests for LiveMeetingPushActivity, the host side of a meeting live, started through
 * invoke with a foreshow id. They cover start-up (orientation, loading, CurLiveInfo, push address,
 * joining the room), the camera, flash and comment controls, and room commands sent as JSON custom
 * elements. They also cover the exit flow with its result codes, a user who is not the host, and a
 * failed login to the live service. The helpers read the pusher by reflection and read toasts
 * through their custom layout.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.rtmp.TXLivePusher;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.net.LiveApi;
import com.veldania.souyue.live.net.req.LiveSkipRequest;
import com.veldania.standin.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveMeetingPushActivityTest
{
	/**
	 * The activity is built from the intent captured by startActivityForResult, so the result code
	 * it sets can be read through its shadow.
	 */
	private LiveMeetingPushActivity start(int foreShowId)
	{
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		LiveMeetingPushActivity.invoke(caller, foreShowId);
		Intent intent = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(LiveMeetingPushActivity.class, intent).setup().get();
	}

	/**
	 * The pusher is read afresh on each call through the private controller, so the test sees
	 * whatever instance is in use now.
	 */
	private static TXLivePusher pusher(LiveMeetingPushActivity activity)
	{
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mLivePushController"), "pusher");
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Two drawables loaded from the same resource are different objects but share one constant
	 * state, so the icons are compared by their states.
	 */
	private static void assertIcon(int drawable, Activity activity, int id)
	{
		assertEquals(activity.getDrawable(drawable).getConstantState(),
				((ImageView) activity.findViewById(id)).getDrawable().getConstantState());
	}

	private static String toast()
	{
		// The toast uses a custom view, so its text is read from the view with the toast_tv id.
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
	}

	/** Sends a room command as the host: {"userAction": action, "actionParam": param}. */
	private static void command(String groupId, int action, String param)
	{
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(("{\"userAction\":" + action + ",\"actionParam\":" + param + "}").getBytes(StandardCharsets.UTF_8));
		TIMMessage message = new TIMMessage();
		message.addElement(elem);
		// Every command is sent from user 101, and the looper is idled so the activity has handled
		// it before the caller asserts.
		TIMManager.getInstance().sendGroupMessage("101", groupId, message, null);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theHostPushesRunsTheControlsAndEndsTheLive() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("e"); // "e".hashCode() is 101, the host of the foreshows 301 and 303
		LiveMeetingPushActivity activity = start(301);
		View loading = activity.findViewById(R.id.live_blur_loading);
		// Landscape is requested during setup. The loading view then hides once the asynchronous
		// start-up completes.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		StandIn.await(() -> loading.getVisibility() == View.GONE);
		assertEquals(301, CurLiveInfo.getRoomNum());
		assertEquals("f301", CurLiveInfo.getLiveId());
		assertTrue(pusher(activity).getUrl().endsWith("/push/301"));
		assertTrue(TIMManager.getInstance().getMembers("301").contains("101"));

		// The camera label, the flash on the back camera only, the comment switch.
		Spanned camera = (Spanned) ((TextView) activity.findViewById(R.id.meeting_camara)).getText();
		// The colored span starts at the first camera label. After the switch it starts at the
		// second label, and isFrontCamera confirms the change.
		assertEquals(camera.toString().indexOf("后置"), camera.getSpanStart(camera.getSpans(0, camera.length(), ForegroundColorSpan.class)[0]));
		// The flash works on the starting camera; the same tap after the switch only shows a
		// toast.
		activity.findViewById(R.id.meeting_flash_iv).performClick();
		assertIcon(R.drawable.live_push_frash_nor, activity, R.id.meeting_flash_iv);
		assertTrue(pusher(activity).isFlashOn());
		activity.findViewById(R.id.meeting_camara).performClick();
		camera = (Spanned) ((TextView) activity.findViewById(R.id.meeting_camara)).getText();
		assertEquals(camera.toString().indexOf("前置"), camera.getSpanStart(camera.getSpans(0, camera.length(), ForegroundColorSpan.class)[0]));
		assertTrue(pusher(activity).isFrontCamera());
		activity.findViewById(R.id.meeting_flash_iv).performClick();
		assertEquals("当前为前置摄像头", toast());
		// The first tap on the comment switch turns comments off, which the close icon shows.
		activity.findViewById(R.id.meeting_comment_iv).performClick();
		assertIcon(R.drawable.btn_live_meeting_commit_close, activity, R.id.meeting_comment_iv);

		// A viewer joins through the player; the room's sync sets the count and starts the clock.
		LoginActivity.signIn("bo");
		// The viewer is built directly with the PlayUrl and RoomId extras while "bo" is signed in.
		// Joining room 301 makes the host's count read one viewer.
		LivePlayActivity viewer = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("PlayUrl", "rtmp://x/301").putExtra("RoomId", "301")).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("直播中(1观众)", text(activity, R.id.meeting_push_member));
		LoginActivity.signIn("e");
		// The sync sets the count to 7 and the elapsed time to 65 seconds, shown as 00:01:05. One
		// idled second later the clock reads 00:01:06, counting on from the synced value.
		command("301", 14, "{\"watchCount\":7,\"timeSpan\":65}");
		assertEquals("直播中(7观众)", text(activity, R.id.meeting_push_member));
		assertEquals("00:01:05", text(activity, R.id.meeting_push_time));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("00:01:06", text(activity, R.id.meeting_push_time));

		// Chat and meeting comments show while comments are open, under the sender's name.
		command("301", 18, "{\"message\":\"hi\"}");
		TIMMessage chat = new TIMMessage();
		TIMTextElem hello = new TIMTextElem();
		hello.setText("hello");
		chat.addElement(hello);
		TIMManager.getInstance().sendGroupMessage("101", "301", chat, null);
		ShadowLooper.idleMainLooper();
		ListView messages = activity.findViewById(R.id.im_msg_listview);
		// With comments off, neither the comment command nor the chat message is added, so the
		// list stays empty.
		assertEquals(0, messages.getAdapter().getCount());
		activity.findViewById(R.id.meeting_comment_iv).performClick();
		TIMManager.getInstance().sendGroupMessage("101", "301", chat, null);
		ShadowLooper.idleMainLooper();
		// With comments reopened, the chat line shows under the signed-in login name "e".
		assertEquals("e: hello", messages.getAdapter().getItem(0));

		// Back opens the exit dialog; its type is the result; the live ends once, everywhere.
		activity.onBackPressed();
		// Choosing the end option sets result 2. The extra forceEndLive(1) that follows leaves
		// that result as it is, so the live ends only once.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_end).performClick();
		activity.forceEndLive(1);
		assertEquals(2, Shadows.shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertFalse(pusher(activity).isPushing());
		ShadowLooper.idleMainLooper();
		assertTrue(TIMManager.getInstance().getMembers("301").isEmpty());
		assertTrue(viewer.isFinishing());
		// The end goes out on its own thread: ask until it has reached the server.
		int status = 0;
		// The server is asked up to twenty times, each time with a fresh LiveApi. Each send fills
		// api.responses asynchronously, so the test waits for the list to be non-empty before
		// reading the status.
		for (int i = 0; i < 20 && status != LiveSkipRequest.LiveSkipResponse.STATUS_END; i++)
		{
			LiveApi api = new LiveApi();
			LiveSkipRequest.send(RuntimeEnvironment.getApplication(), 1, api, "301");
			StandIn.await(() -> !api.responses.isEmpty());
			status = ((LiveSkipRequest.LiveSkipResponse) api.responses.get(0).getLastResponse()).getStatus();
		}
		assertEquals(LiveSkipRequest.LiveSkipResponse.STATUS_END, status);
	}

	@Test
	public void aForcedEndFromTheRoomFinishesWithResultThree() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("e");
		LiveMeetingPushActivity activity = start(303);
		StandIn.await(() -> activity.findViewById(R.id.live_blur_loading).getVisibility() == View.GONE);
		ShadowLooper.idleMainLooper();
		// A forced-end command with parameter 1 from the room finishes the activity with result 3.
		command("303", 15, "1");
		assertEquals(3, Shadows.shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void someoneNotTheHostGetsNoPushAddress() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("bo");
		LiveMeetingPushActivity activity = start(305);
		// The user "bo" is not the host of 305. After fifty rounds of 20 ms (about one second),
		// the loading view is still showing and nothing is being pushed.
		for (int i = 0; i < 50; i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.live_blur_loading).getVisibility());
		assertFalse(pusher(activity).isPushing());
	}

	@Test
	public void aFailedLoginShowsItsCodeAndCloses()
	{
		// When invoke is given the application instead of an activity, it must add
		// FLAG_ACTIVITY_NEW_TASK.
		LiveMeetingPushActivity.invoke(RuntimeEnvironment.getApplication(), 307); // from a context that is no activity
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		LiveMeetingPushActivity activity = start(307);
		ShadowLooper.idleMainLooper();
		// Nobody is signed in here, so the live-service login for 307 fails; its code 1 appears in
		// the toast and the activity finishes.
		assertEquals("Could not sign in to the live service (1)", toast());
		assertTrue(activity.isFinishing());
	}
}
