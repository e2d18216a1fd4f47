package helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a list adapter's rows with its screen's own layout inflater, so they take the screen's
 * theme.
 */
public class AdapterHelper
{
	private final Activity activity;

	public AdapterHelper(Activity activity)
	{
		this.activity = activity;
	}

	public View inflate(int layout, ViewGroup parent)
	{
		// With attachToRoot false, the parent only supplies layout params, and the list adds the
		// row itself.
		return activity.getLayoutInflater().inflate(layout, parent, false);
	}
}
