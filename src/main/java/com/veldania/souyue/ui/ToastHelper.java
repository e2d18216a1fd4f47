package com.veldania.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: makeText prepares it, show shows it; show(context, text, duration) does both.
 */
public final class ToastHelper
{
	/**
	 * The toast last made; show() uses it, so a makeText must come after any cancel.
	 */
	private static Toast toast;

	private ToastHelper()
	{
	}

	public static void makeText(Context context, String text, int duration)
	{
		toast = Toast.makeText(context, text, duration);
	}

	public static void makeText(Context context, int textId, int duration)
	{
		toast = Toast.makeText(context, textId, duration);
	}

	/** Shows the text at once. */
	public static void showMessage(Context context, String text)
	{
		makeText(context, text, Toast.LENGTH_SHORT);
		show();
	}

	public static void show()
	{
		// toast is null before the first makeText and after cancel, so this throws then.
		toast.show();
	}

	public static void show(Context context, String text, int duration)
	{
		makeText(context, text, duration);
		show();
	}

	/** Lets go of the toast shown: it stays for its time, and the next one is made anew. */
	public static void cancel()
	{
		// The toast on screen is not cancelled; only the reference is dropped.
		toast = null;
	}
}
