/*
 * Wraps the confirm dialog for an in-app share, passing its listener, type and icon unchanged to
 * the parent; showDialog only calls show.
 */
package com.veldania.souyue.uikit;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Asks a user before an in-app share.
 */
public class ShareConfirmDialog extends ConfirmDialog
{
	public ShareConfirmDialog(Activity activity, DialogInterface.OnClickListener listener, int type, int iconId)
	{
		super(activity, listener, type, iconId);
	}

	public void showDialog()
	{
		show();
	}
}
