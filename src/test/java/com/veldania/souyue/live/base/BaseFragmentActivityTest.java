/*
 * Robolectric test of the base fragment activity. It checks that a bd_sxb_exit broadcast finishes
 * the screen. It also checks that destroying it unregisters exactly one receiver from the
 * application.
 */
package com.veldania.souyue.live.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest
{
	@Test
	public void finishesOnTheExitBroadcastAndStopsListeningWhenDestroyed()
	{
		ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity activity = controller.get();
		assertFalse(activity.isFinishing());
		activity.sendBroadcast(new Intent("bd_sxb_exit"));
		// The broadcast is delivered only when the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The receivers are counted before destroy, so the drop of one afterwards belongs to this
		// screen.
		int registered = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
		controller.pause().stop().destroy();
		assertEquals(registered - 1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
	}
}
