/*
 * Sends BOOT_COMPLETED and checks that the receiver copies the PushSettings.pushConfig entries
 * into the tuita_push preferences and starts PushService.
 */
package com.veldania.souyue.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tuita.sdk.PushService;
import com.veldania.souyue.utils.PushSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest
{
	@Test
	public void bootHandsThePushSettingsOnAndStartsThePushService()
	{
		Application app = RuntimeEnvironment.getApplication();
		// A known entry to look for in the preferences after the boot broadcast.
		PushSettings.pushConfig.put("sound", "on");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Registered receivers run on the main looper, so it is idled before the checks.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("on", app.getSharedPreferences("tuita_push", Context.MODE_PRIVATE).getString("sound", null));
		assertEquals(PushService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
