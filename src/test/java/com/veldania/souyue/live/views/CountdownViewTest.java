/*
 * Drives CountdownView on Robolectric's main looper. shown reads the display by joining the text
 * of every child TextView in order.
 */
package com.veldania.souyue.live.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest
{
	private final CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
	/**
	 * Counts calls to the countdown listener.
	 */
	private int finished;

	// Title, DD, 天, HH, 时, MM, 分, SS, 秒: the digits are children 1-2, 4-5, 7-8 and 10-11.
	private String shown()
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < view.getChildCount(); i++)
		{
			text.append(((TextView) view.getChildAt(i)).getText());
		}
		return text.toString();
	}

	@Test
	public void itTicksDownEachSecondThenFinishesAndStopHaltsIt()
	{
		view.initViews();
		view.setCountdownListener(() -> finished++);
		// 90061000 ms is 1 d 1 h 1 min 1 s. Adding 2500 ms gives 3.5 s, which shows as 03, so
		// part-seconds are dropped.
		view.setTotalMillis(90061000L + 2500L);
		view.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" 倒计时: 01 天 01 时 01 分 03 秒 ", shown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(" 倒计时: 01 天 01 时 01 分 02 秒 ", shown());
		view.stop();
		// After stop, five seconds pass and the display does not change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(" 倒计时: 01 天 01 时 01 分 02 秒 ", shown());

		// 1500 ms runs out within two seconds, and the listener fires exactly once.
		view.setTotalMillis(1500L);
		view.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, finished);
	}

	@Test
	public void resetCancelsTheCountShowsZerosAndTheNextStartUsesTheNewTotal()
	{
		view.initViews();
		view.setTotalMillis(10500L);
		view.start();
		shadowOf(Looper.getMainLooper()).idle();
		// Reset during a running count shows zeros and keeps them. The 3500 ms becomes the total
		// for the next start, which shows 03.
		view.reset(3500L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(" 倒计时: 00 天 00 时 00 分 00 秒 ", shown());
		view.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" 倒计时: 00 天 00 时 00 分 03 秒 ", shown());
	}
}
