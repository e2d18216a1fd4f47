package contracts;

/**
 * The star appearance grid as its presenter sees it.
 */
public interface StarAppearanceView
{
	/** The lives came: the grid shows in place of the loading view. */
	void showContent();

	/** A load failed: the loading view tells why. */
	void checkNetworkState();

	/** A reply came: the pull ends. */
	void stopRefresh();
}
