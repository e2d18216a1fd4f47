package com.veldania.souyue.im.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the failure messages of IM requests.
 */
public final class BubbleTextFormatter
{
	private BubbleTextFormatter()
	{
	}

	/** Shows the detail of an IM request that failed. */
	public static void handleSendException(String detail, Activity activity)
	{
		// Toast must be shown from a thread with a Looper, usually the UI thread.
		Toast.makeText(activity, detail, Toast.LENGTH_SHORT).show();
	}
}
