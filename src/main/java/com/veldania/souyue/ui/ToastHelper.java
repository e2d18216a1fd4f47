package com.veldania.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: made with its text, then shown.
 */
public final class ToastHelper
{
	private static Toast toast;

	private ToastHelper()
	{
	}

	public static void makeText(Context context, String text, int duration)
	{
		toast = Toast.makeText(context, text, duration);
	}

	public static void show()
	{
		toast.show();
	}
}
