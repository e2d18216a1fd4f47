package listener;

/**
 * What a live room tells its screen: entering and leaving the room and its IM group, and the
 * members coming and going. id_status is 1 for the host, 0 for a viewer.
 */
public interface LiveRoomListener
{
	void enterRoomComplete(int id_status, boolean succ);

	void quiteRoomComplete(int id_status, boolean succ);

	void enterIMRoomComplete(int id_status, boolean succ);

	/** The IM group was left without this screen asking: it was dismissed. */
	void quiteIMRoomComplete(int id_status, boolean succ);

	void memberJoinLive(String[] members);

	void memberQuiteLive(String[] members);

	void alreadyInLive(String[] members);

	void enterRoomFiled(int code);

	void leaveRoom(boolean isForceLeave);
}
