/*
 * Makes a dialog whose only content is a progress spinner; the Builder is the only way to make
 * one.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while the screen waits for a reply.
 */
public class LoadingDialog extends Dialog
{
	private LoadingDialog(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private final Context context;

		public Builder(Context context)
		{
			this.context = context;
		}

		public LoadingDialog create()
		{
			LoadingDialog dialog = new LoadingDialog(context);
			// The title feature is requested before setContentView, since Android rejects window
			// features requested once content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(new ProgressBar(context));
			return dialog;
		}
	}
}
