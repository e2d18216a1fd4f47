/*
 * Shows a short toast from either plain text or a string resource id, one overload for each.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils
{
	private ToastUtils()
	{
	}

	public static void show(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int textId)
	{
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}
}
