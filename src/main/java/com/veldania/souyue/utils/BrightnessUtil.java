package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The reading brightness of a screen (0 to 255): applied to its window and kept for the next time.
 */
public final class BrightnessUtil
{
	private BrightnessUtil()
	{
	}

	public static void applyBrightness(Activity activity, int brightness)
	{
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// 255 gives 1.0 and 128 about 0.5. A negative value hands the window back to the system
		// brightness.
		params.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(params);
	}

	public static void saveBrightness(Context context, int brightness)
	{
		// This is the same "settings" file as PreferenceUtils2. commit writes before it returns.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("brightness", brightness).commit();
	}
}
