package resources;

/**
 * The layout a screen inflates: the app's own, as no build variant here has another.
 */
public final class LayoutUtils
{
	private LayoutUtils()
	{
	}

	/**
	 * Every id maps to itself: resolveLayout(x) returns x.
	 */
	public static int resolveLayout(int layoutId)
	{
		return layoutId;
	}
}
