/*
 * Two Robolectric tests for LivePlayActivity, which plays an RTMP URL for a room id given through
 * invoke. The first checks the window setup, that the player renders into the video view, and that
 * the activity's pause, resume and destroy reach the player; it also checks that a failed
 * live-service login leaves the screen open. The second checks that a signed-in viewer joins the
 * room named by the intent and that the host quitting closes the player. Each test creates its own
 * group through TIMManager and quits it or lets the host quit.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.tencent.TIMManager;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import core.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest
{
	@Test
	public void playsTheUrlInItsViewAndTheLifecycleReachesThePlayer() throws Exception
	{
		// The host creates room 2001 first, so the player has a room to join.
		TIMManager.getInstance().createGroup("101", "Ann", null, "2001", null);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		LivePlayActivity.invoke(caller, "2001", "rtmp://127.0.0.1/live/2001");
		ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup();
		LivePlayActivity activity = controller.get();
		// The player is private to the mLiveController field, so it is read by reflection.
		TXLivePlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mLiveController"), "player");

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The same view object shows the player renders into the layout's video_view.
		assertSame(activity.findViewById(R.id.video_view), player.getPlayerView());
		assertEquals("rtmp://127.0.0.1/live/2001", player.getUrl());
		assertTrue(player.isPlaying());
		// Pausing and resuming the activity pauses and resumes the player.
		controller.pause();
		assertTrue(player.isPaused());
		controller.resume();
		assertFalse(player.isPaused());

		// Nobody is signed in: the live-service login is tried, fails, and the screen stays.
		ShadowLooper.idleMainLooper();
		assertEquals("", TIMManager.getInstance().getLoginUser());
		assertFalse(activity.isFinishing());
		// A full teardown down to destroy leaves the player stopped.
		controller.pause().stop().destroy();
		assertFalse(player.isPlaying());
		TIMManager.getInstance().quitGroup("101", "2001", null);
	}

	@Test
	public void aViewerIsInTheRoomItsRoomIdNamesAndTheHostsQuitClosesThePlayer()
	{
		// CurLiveInfo is preset to a different room (2001) while the intent names 2004. The joined
		// group therefore shows that the intent's room id decides which room is joined.
		CurLiveInfo.setRoomNum(2001);
		TIMManager.getInstance().createGroup("101", "Ann", null, "2004", null);
		LoginActivity.signIn("bo");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		LivePlayActivity.invoke(caller, "2004", "rtmp://127.0.0.1/live/2004");
		LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		assertTrue(TIMManager.getInstance().getMembers("2004").contains(UserSession.getUserId()));
		// When the host quits the group, idling delivers the dismissal, and the player activity
		// finishes.
		TIMManager.getInstance().quitGroup("101", "2004", null);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
