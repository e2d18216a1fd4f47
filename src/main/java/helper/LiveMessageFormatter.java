package helper;

import android.content.Context;

/**
 * Puts a status code into a message template such as "... (%d)"; the context is the caller's screen.
 */
public final class LiveMessageFormatter
{
	private LiveMessageFormatter()
	{
	}

	public static String formatMessage(Context context, String template, int code)
	{
		// Example: "Failed (%d)" with 404 gives "Failed (404)", formatted in the default locale.
		return String.format(template, code);
	}
}
