/*
 * Shows the exit layout and sends its three buttons to onClick. Any tap closes the dialog. If a
 * listener is set, it hears 1 for the leave button and 2 for the end button, and nothing for
 * cancel.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.views.LiveDialog;

/**
 * Asks the host how to leave the push: for now (type 1) or ending the live (type 2); cancel stays.
 */
public class ExitConfirmDialog extends LiveDialog implements View.OnClickListener
{
	public interface ExitTypeListener
	{
		void onExitTypeSelected(int type);
	}

	/**
	 * Optional; while it is null, every button only dismisses the dialog.
	 */
	private ExitTypeListener exitTypeListener;

	public ExitConfirmDialog(Context context)
	{
		super(context, R.layout.live_exit_dialog);
		findViewById(R.id.exit_leave).setOnClickListener(this);
		findViewById(R.id.exit_end).setOnClickListener(this);
		findViewById(R.id.exit_cancel).setOnClickListener(this);
	}

	public void setExitTypeListener(ExitTypeListener exitTypeListener)
	{
		this.exitTypeListener = exitTypeListener;
	}

	@Override
	public void onClick(View v)
	{
		// Dismissal comes before the callback, so every button, cancel included, closes the dialog
		// even when no listener is set.
		dismiss();
		if (v.getId() != R.id.exit_cancel && exitTypeListener != null)
		{
			// Only three ids reach this handler and cancel was ruled out above, so any id other
			// than exit_leave is exit_end and maps to 2.
			exitTypeListener.onExitTypeSelected(v.getId() == R.id.exit_leave ? 1 : 2);
		}
	}
}
