package config;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/**
 * The app's build-time config, kept as string resources.
 */
public final class AppConfig
{
	/** The build variant: "afb", "huiai", or the plain app. */
	public static String variant = getString(R.string.app_variant);
	/** The question before an in-app share. */
	public static final int SHARE_TIP = R.string.share_tip;

	private AppConfig()
	{
	}

	public static String getString(int resId)
	{
		// MainApplication must exist before the first use, because variant is read from it when
		// the class loads.
		return MainApplication.getInstance().getString(resId);
	}

	public static boolean isAfbApp()
	{
		// Written this way round, a null variant gives false.
		return "afb".equals(variant);
	}

	/** Whether list rows hide their visit counts. */
	public static boolean isVisitCountHidden()
	{
		// Read from the resources on every call, not cached.
		return MainApplication.getInstance().getResources().getBoolean(R.bool.hide_visit_count);
	}

	/** Whether a community post without a title shows no title line. */
	public static boolean isHideEmptyTitle()
	{
		return MainApplication.getInstance().getResources().getBoolean(R.bool.hide_empty_title);
	}

	public static String getPackageName()
	{
		return MainApplication.getInstance().getPackageName();
	}

	public static boolean isHuiaiApp()
	{
		// A null variant gives false.
		return "huiai".equals(variant);
	}
}
