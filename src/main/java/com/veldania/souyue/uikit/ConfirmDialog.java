package com.veldania.souyue.uikit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the question of its kind (an AppConstants dialog type); OK hands over to the listener.
 */
public class ConfirmDialog extends AlertDialog
{
	public ConfirmDialog(Context context, DialogInterface.OnClickListener listener, int type, int iconId)
	{
		super(context);
		// type is used as a string resource id for the message.
		setMessage(context.getString(type));
		setIcon(iconId);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
		// Cancel has no listener and only closes the dialog; the listener hears OK only.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}
}
