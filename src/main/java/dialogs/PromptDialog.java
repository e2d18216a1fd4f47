package dialogs;

import android.content.Context;

/**
 * A prompt; a screen makes its builder ahead of use.
 */
public class PromptDialog
{
	public static class Builder
	{
		private final Context context;

		/**
		 * Keeps the screen's context for the prompt.
		 */
		public Builder(Context context)
		{
			this.context = context;
		}
	}
}
