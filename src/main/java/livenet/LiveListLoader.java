package livenet;

import android.content.Context;

/**
 * The rank list's loader: the list fragment only creates it; its requests go through
 * LiveRequestManager.
 */
public class LiveListLoader
{
	/**
	 * The context is not kept, and nothing is done here.
	 */
	public LiveListLoader(Context context)
	{
	}
}
