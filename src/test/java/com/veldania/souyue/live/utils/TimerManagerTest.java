/*
 * Drives the shared TimerManager on Robolectric's main-looper clock. Callbacks added with addTimer
 * tick with their data, and stop, removeTimer and clearTimers each end further ticks. The ticks
 * list is per test instance, but getInstance is shared, so each test clears its timers before it
 * ends.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest
{
	private final List<String> ticks = new ArrayList<>();
	private final TimerManager.TimerCallback<String> callback = new TimerManager.TimerCallback<String>("row 1") {
		@Override
		public void onTick(long now, String data)
		{
			// Tags a tick " now" when the time it was handed is within one second of
			// System.currentTimeMillis, and " late" otherwise.
			ticks.add(data + (Math.abs(now - System.currentTimeMillis()) < 1000 ? " now" : " late"));
		}
	};

	private void seconds(int n)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	@Test
	public void anAddedCallbackTicksEachSecondUntilStoppedOrRemoved()
	{
		TimerManager timers = TimerManager.getInstance();
		timers.addTimer("a", callback);
		shadowOf(Looper.getMainLooper()).idle();
		seconds(2);
		// One idle plus two seconds gives three ticks: one right after adding, then one each
		// second.
		assertEquals("[row 1 now, row 1 now, row 1 now]", ticks.toString());
		timers.stop();
		seconds(3);
		assertEquals(3, ticks.size());
		timers.resume();
		seconds(1);
		// Resuming gives two ticks in one second: one at once and one a second later.
		assertEquals(5, ticks.size());
		timers.removeTimer(callback);
		seconds(3);
		assertEquals(5, ticks.size());
		timers.addTimer("a", callback);
		// Clears the callback just added again before it ever ticks.
		timers.clearTimers();
		seconds(3);
		assertEquals(5, ticks.size());
	}

	@Test
	public void aCallbackMayRemoveItselfOnItsTickWhileTheOthersGoOn()
	{
		final TimerManager timers = TimerManager.getInstance();
		timers.addTimer("a", new TimerManager.TimerCallback<String>("once") {
			@Override
			public void onTick(long now, String data)
			{
				ticks.add(data);
				timers.removeTimer(this);
			}
		});
		timers.addTimer("b", callback);
		seconds(1);
		// "once" ticks and removes itself during its own tick. The other callback still ticks at
		// the start and at one second, so a removal inside a tick leaves the rest running.
		assertEquals("[once, row 1 now, row 1 now]", ticks.toString());
		timers.clearTimers();
	}
}
