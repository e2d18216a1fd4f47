/*
 * Checks that ScreenStateReceiver calls onScreenOff once for each screen-off broadcast sent
 * between register and unregister, and not for screen-on or user-present. Broadcasts are sent
 * through the application context and delivered when the main looper is idled.
 */
package com.veldania.souyue.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest
{
	private int screenOffs;

	private void send(Context context, String action)
	{
		context.sendBroadcast(new Intent(action));
		// Robolectric delivers the broadcast on the main looper, so idling runs the receiver
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsScreenOffWhileRegistered()
	{
		Context context = RuntimeEnvironment.getApplication();
		ScreenStateReceiver receiver = new ScreenStateReceiver(context);
		receiver.setScreenListener(new ScreenStateReceiver.ScreenStateListener() {
			public void onScreenOff() { screenOffs++; }
		});
		receiver.register();
		send(context, Intent.ACTION_SCREEN_ON);
		send(context, Intent.ACTION_USER_PRESENT);
		send(context, Intent.ACTION_SCREEN_OFF);
		// Only the screen-off broadcast was counted.
		assertEquals(1, screenOffs);
		receiver.unregister();
		send(context, Intent.ACTION_SCREEN_OFF);
		// After unregister, a screen-off broadcast leaves the count at 1.
		assertEquals(1, screenOffs);
	}
}
