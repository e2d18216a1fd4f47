package util;

import android.os.Build;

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
}
