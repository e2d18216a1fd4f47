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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest
{
	@Test
	public void finishesOnTheExitBroadcastAndStopsListeningWhenDestroyed()
	{
		// The receivers the manifest declares stay registered.
		int declared = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity activity = controller.get();
		assertFalse(activity.isFinishing());
		activity.sendBroadcast(new Intent("bd_sxb_exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(declared + 1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
		controller.pause().stop().destroy();
		assertEquals(declared, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
	}
}
