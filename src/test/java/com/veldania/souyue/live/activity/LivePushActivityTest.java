/*
 * Robolectric test that opens the push screen through its own invoke helper and reaches the stream
 * pusher it holds. It checks that the activity lifecycle drives that pusher. Create sets the push
 * URL and the video view as preview on the back camera. Pause pauses it, and stop drops the
 * preview. Restart and resume bring both back, and destroy leaves it no longer pushing.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.rtmp.TXLivePusher;
import com.veldania.souyue.live.R;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LivePushActivityTest
{
	@Test
	public void pushesTheCameraAndTheLifecyclePausesResumesAndStopsIt()
	{
		LoginActivity.signIn("ann");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// invoke only starts an intent from the caller, so the test takes that intent back from
		// the caller's shadow and builds the screen from it, giving the screen the same extras a
		// real launch would.
		LivePushActivity.invoke(caller, "2001", "rtmp://127.0.0.1/push/2001");
		ActivityController<LivePushActivity> controller = Robolectric.buildActivity(LivePushActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup();
		// The pusher lives two private fields deep, inside the pushStreamer object, so reflection
		// reaches it.
		TXLivePusher pusher = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "pushStreamer"), "pusher");

		assertEquals("rtmp://127.0.0.1/push/2001", pusher.getUrl());
		assertSame(controller.get().findViewById(R.id.video_view), pusher.getPreview());
		assertFalse(pusher.isFrontCamera());
		controller.pause();
		assertTrue(pusher.isPaused());
		controller.stop();
		assertNull(pusher.getPreview());
		// The controller restarts the same activity instance, so the pusher read earlier is still
		// the one being checked.
		controller.restart().start().resume();
		assertFalse(pusher.isPaused());
		assertSame(controller.get().findViewById(R.id.video_view), pusher.getPreview());
		controller.pause().stop().destroy();
		assertFalse(pusher.isPushing());
	}
}
