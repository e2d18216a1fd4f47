package com.veldania.souyue;

import android.os.Looper;

import com.veldania.standin.StandInServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test side of the stand-in server: starts it once per JVM, and waits for replies while running
 * the main looper.
 */
public final class StandIn
{
	private StandIn()
	{
	}

	public static void start() throws Exception
	{
		StandInServer.ensureStarted(RuntimeEnvironment.getApplication());
	}

	public static void await(Callable<Boolean> condition) throws Exception
	{
		// Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
		// posted callbacks run.
		for (int i = 0; i < 250 && !condition.call(); i++)
		{
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more after the last idle, so a condition met in the final round still
		// passes.
		if (!condition.call())
		{
			throw new AssertionError("timed out");
		}
	}
}
