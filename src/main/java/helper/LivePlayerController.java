/*
 * Plays a live stream for a viewer. joinRoom records the room and user and registers for room
 * events; startPlay attaches the player to the view and starts the URL. When the host dismisses
 * the room, the room is cleared and the screen is told to finish. onDestroy stops playback,
 * unregisters, and leaves the room if it is still held.
 */
package helper;

import android.content.Context;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import core.UserSession;
import listener.PlayerEventListener;

/**
 * A viewer's side of a live: joins a room with the user's nickname and avatar, plays the stream in
 * the video view, and closes the screen when the host dismisses the room.
 */
public class LivePlayerController implements TIMManager.TIMRoomListener
{
	private final TXCloudVideoView view;
	private final PlayerEventListener listener;
	private final TXLivePlayer player;
	/**
	 * Null while no room is held: before joinRoom, after a dismissal, or after onDestroy.
	 */
	private String room;
	private String user;

	public LivePlayerController(Context context, TXCloudVideoView view, PlayerEventListener listener)
	{
		this.view = view;
		this.listener = listener;
		player = new TXLivePlayer(context);
	}

	public void joinRoom(String room)
	{
		this.room = room;
		user = UserSession.getUserId();
		TIMManager.getInstance().addRoomListener(this);
		// The join is sent with a null callback, so a failed join is not reported here.
		TIMManager.getInstance().joinGroup(user, UserSession.getNickname(), UserSession.getUserImage(), room, null);
	}

	public void startPlay(String url)
	{
		// The view is attached before startPlay so that the first frames have somewhere to draw.
		player.setPlayerView(view);
		player.startPlay(url);
	}

	public void onResume()
	{
		player.resume();
	}

	public void onPause()
	{
		player.pause();
	}

	public void onDestroy()
	{
		player.stopPlay();
		TIMManager.getInstance().removeRoomListener(this);
		// Skipped once the host has dismissed the room, because onMemberEvent has already cleared
		// it.
		if (room != null)
		{
			TIMManager.getInstance().quitGroup(user, room, null);
			room = null;
		}
	}

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
	}

	@Override
	public void onMemberEvent(String groupId, String member, int event)
	{
		// Only a dismissal of this viewer's own room counts; joins and quits, and events from
		// other groups, are ignored.
		if (groupId.equals(room) && event == TIMManager.DISMISS)
		{
			// Cleared first so that a later onDestroy does not try to quit a group that no longer
			// exists.
			room = null;
			listener.finishActivity();
		}
	}
}
