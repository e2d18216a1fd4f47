package contract;

/**
 * The host's live screen as the heartbeat sees it: how long the live has run, and its forced end.
 */
public interface LiveView
{
	/**
	 * Ends the live when the heartbeat forces it to end.
	 */
	void forceEnd(boolean fromServer);

	/** Seconds since the live started. */
	long getSecond();
}
