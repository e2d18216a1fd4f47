package com.veldania.souyue.utils;

/**
 * Runs a callback once a number of tasks have each said they are done.
 */
public class TaskRunner
{
	private int count;
	private final TaskCallback callback;

	public TaskRunner(int count, TaskCallback callback)
	{
		this.count = count;
		this.callback = callback;
	}

	/** One task is done; the last one runs the callback. */
	public void finishTask()
	{
		// Runs the callback only when the count reaches zero exactly. A count of 0 given at the
		// start never gets there, and extra calls after it do not run it again.
		if (--count == 0)
		{
			callback.onExecute();
		}
	}

	public interface TaskCallback
	{
		void onExecute();
	}
}
