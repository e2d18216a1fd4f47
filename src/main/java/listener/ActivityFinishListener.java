package listener;

/**
 * The end of the live-service login that LiveLoginHelper runs for a screen.
 */
public interface ActivityFinishListener
{
	void loginSucc();

	void loginFail();
}
