package listener;

/**
 * The player's call to close its screen.
 */
public interface PlayerEventListener
{
	void finishActivity();
}
