package listener;

import com.veldania.souyue.live.model.SynchronizeInfo;

/**
 * What the room's messages tell the host: the audience count, the room syncs and a forced end.
 */
public interface LiveMemberListener
{
	void doMemberIn(int watchCount);

	void synchronizeInfo(SynchronizeInfo info);

	/** endWay 0 or 1, as the room sends it. */
	void forceEndLive(int endWay);
}
