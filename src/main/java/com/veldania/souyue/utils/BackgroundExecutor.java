package com.veldania.souyue.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background jobs off the main thread, one at a time in the order given.
 */
public final class BackgroundExecutor
{
	private static final BackgroundExecutor instance = new BackgroundExecutor();

	/**
	 * One thread, so jobs never overlap, and a long job holds up the rest.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor(job -> {
		Thread thread = new Thread(job, "background");
		// A daemon thread, so it does not keep the process alive.
		thread.setDaemon(true);
		return thread;
	});

	private BackgroundExecutor()
	{
	}

	public static BackgroundExecutor getInstance()
	{
		return instance;
	}

	public void execute(Runnable job)
	{
		// A job that throws ends its thread, and the factory makes a new one for the next job.
		executor.execute(job);
	}
}
