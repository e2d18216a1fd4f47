package util;

import android.os.Build;

import com.veldania.souyue.MainApplication;

/**
 * These checks read the running system and the app's own resources.
 */
public final class VersionUtils
{
	private VersionUtils()
	{
	}

	/**
	 * Whether the system is new enough for the app's views (API 21 and up).
	 */
	public static boolean check()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Whether this is the enterprise edition (a setting). */
	public static boolean isEnterpriseEdition()
	{
		// The value comes from a resource, so each build's resources decide the edition.
		return MainApplication.getInstance().getResources().getBoolean(com.veldania.souyue.R.bool.enterprise_edition);
	}

	/** The id the servers know this app by: its package name. */
	public static String getAppId()
	{
		return MainApplication.getInstance().getPackageName();
	}
}
