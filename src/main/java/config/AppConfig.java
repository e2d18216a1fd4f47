package config;

import com.veldania.souyue.MainApplication;

/**
 * The app's build-time config, kept as string resources.
 */
public final class AppConfig
{
	private AppConfig()
	{
	}

	public static String getString(int resId)
	{
		return MainApplication.getInstance().getString(resId);
	}
}
