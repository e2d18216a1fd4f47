package manager;

import android.content.Context;

import com.veldania.souyue.utils.PreferenceUtils2;

/**
 * Starts the app's shared managers once, off the main thread: the settings are loaded from disk.
 */
public final class ManagerSingleton
{
	private static final ManagerSingleton instance = new ManagerSingleton();
	private boolean started;

	public static ManagerSingleton getInstance()
	{
		return instance;
	}

	public synchronized void start(Context context)
	{
		// started is set before init runs, so a failing init is not tried again. Calls are
		// synchronized, so init runs once.
		if (!started)
		{
			started = true;
			PreferenceUtils2.init();
		}
	}
}
