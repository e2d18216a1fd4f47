package listener;

/**
 * What the push controller tells its screen: the push address, the start, the wall clock and the end.
 */
public interface PushListener
{
	void updateWallTime(long time);

	void getPushUrl(String liveId, int roomId, String pushUrl);

	void pushHasStart();

	void finishPush();
}
