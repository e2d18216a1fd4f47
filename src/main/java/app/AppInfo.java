/*
 * Both values are computed once, when the class initializes, from the application instance, which
 * must already exist by then.
 */
package app;

import android.content.pm.PackageManager;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/**
 * The app's name and version, read once.
 */
public final class AppInfo
{
	public static final String appName = MainApplication.getInstance().getString(R.string.app_name);
	public static final String versionName = readVersionName();

	private AppInfo()
	{
	}

	private static String readVersionName()
	{
		try
		{
			return MainApplication.getInstance().getPackageManager()
					.getPackageInfo(MainApplication.getInstance().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// An unknown package gives an empty version name instead of an exception.
			return "";
		}
	}
}
