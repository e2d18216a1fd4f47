/*
 * Robolectric test for the foreshow redirect screen, run against the StandIn server. Each foreshow
 * id stands for a status in the server data. The screen looks the status up, starts the matching
 * screen and finishes. The test then checks the started screen for a live, a forecast and a
 * replay.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.model.CurLiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveSkipActivityTest
{
	/** Where a tap on the foreshow leads, or null when it leads nowhere. */
	private static Intent skip(String foreshowId) throws Exception
	{
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Each call builds its own caller, so every skip starts from a fresh screen.
		LiveSkipActivity.invoke(caller, foreshowId, "http://127.0.0.1/thumb.png");
		LiveSkipActivity skip = Robolectric.buildActivity(LiveSkipActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		// The lookup is asynchronous, so the started intent is read only after the screen
		// finishes.
		StandIn.await(skip::isFinishing);
		return shadowOf(skip).getNextStartedActivity();
	}

	@Test
	public void eachStatusOpensItsScreen() throws Exception
	{
		StandIn.start();
		// Foreshow 501 opens the live screen and also stores its room number 2001 in CurLiveInfo.
		assertEquals(LiveActivity.class.getName(), skip("501").getComponent().getClassName());
		assertEquals(2001, CurLiveInfo.getRoomNum());
		Intent forecast = skip("301");
		assertEquals(LiveWebActivity.class.getName(), forecast.getComponent().getClassName());
		assertEquals("Foreshow 1", forecast.getStringExtra(LiveWebActivity.EXTRA_TITLE));
		// Foreshow 401 opens the replay screen.
		assertEquals(LiveReViewPlayActivity.class.getName(), skip("401").getComponent().getClassName());
	}
}
