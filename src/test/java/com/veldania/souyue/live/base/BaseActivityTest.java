/*
 * Robolectric test of the base activity, through a subclass that records the codes of the messages
 * it handles. It checks that the activity's handler delivers to handleMessage and that context is
 * the activity itself. It also checks that the exit broadcast clears the current live id and
 * finishes every open screen, not only the one that sent it.
 */
package com.veldania.souyue.live.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.veldania.souyue.live.model.CurLiveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
	/**
	 * BaseActivity is built through a subclass, since the test needs handleMessage overridden.
	 */
	public static class Screen extends BaseActivity
	{
		final List<Integer> handled = new ArrayList<>();

		@Override
		public boolean handleMessage(Message msg)
		{
			handled.add(msg.what);
			return true;
		}
	}

	@Test
	public void theHandlerReachesHandleMessageAndTheExitBroadcastClearsTheRoomAndFinishesEveryScreen()
	{
		Screen first = Robolectric.setupActivity(Screen.class);
		Screen second = Robolectric.setupActivity(Screen.class);
		assertSame(first, first.context);
		first.handler.sendEmptyMessage(5);
		// The handler posts to the main looper, so nothing is handled until it idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[5]", first.handled.toString());

		CurLiveInfo.setLiveId("l1");
		// One bd_sxb_exit broadcast, sent from the first screen, reaches both screens once the
		// looper idles.
		first.sendBroadcast(new Intent("bd_sxb_exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", CurLiveInfo.getLiveId());
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
