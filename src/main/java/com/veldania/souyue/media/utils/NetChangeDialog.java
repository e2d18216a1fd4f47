/*
 * Builds an alert with the mobile-data message and two buttons, continue and the system cancel.
 * Each button forwards to the matching OnChoiceListener method.
 */
package com.veldania.souyue.media.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.veldania.souyue.R;

/**
 * Asks, on mobile data, whether a video may go on playing.
 */
public class NetChangeDialog extends AlertDialog
{
	public interface OnChoiceListener
	{
		void onContinue();

		void onCancel();
	}

	protected NetChangeDialog(Context context)
	{
		super(context);
	}

	/**
	 * listener is required, because each button calls it without a null check. The dialog comes
	 * back unshown, so the caller must show it.
	 */
	public static NetChangeDialog create(Context context, final OnChoiceListener listener)
	{
		NetChangeDialog dialog = new NetChangeDialog(context);
		dialog.setMessage(context.getString(R.string.video_net_change));
		dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.video_net_continue), (d, which) -> listener.onContinue());
		dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> listener.onCancel());
		return dialog;
	}
}
