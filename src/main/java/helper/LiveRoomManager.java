package helper;

import android.content.Context;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.veldania.souyue.live.model.CurLiveInfo;

import core.UserSession;
import listener.LiveRoomListener;

/**
 * The host's live room: its IM group, numbered as CurLiveInfo's room. It tells the screen when
 * the room is entered or left, when members come and go, and when the group is dismissed by
 * someone else.
 */
public class LiveRoomManager implements TIMManager.TIMRoomListener
{
	/**
	 * The role passed with every callback, since this manager always acts as the host.
	 */
	private static final int HOST = 1;

	private final LiveRoomListener listener;
	private String room;
	private String user;

	public LiveRoomManager(Context context, LiveRoomListener listener)
	{
		this.listener = listener;
	}

	public void createRoom()
	{
		final String groupId = CurLiveInfo.getChatRoomId();
		final String owner = UserSession.getUserId();
		TIMManager.getInstance().createGroup(owner, UserSession.getNickname(), UserSession.getUserImage(), groupId, new TIMManager.TIMCallBack()
		{
			@Override
			public void onError(int code, String desc)
			{
				listener.enterRoomFiled(code);
			}

			@Override
			public void onSuccess()
			{
				// Set only on success, so quitRoom does nothing after a failed create and member
				// events are matched only to a created room.
				room = groupId;
				user = owner;
				// Listening starts only once the group exists.
				TIMManager.getInstance().addRoomListener(LiveRoomManager.this);
				listener.enterRoomComplete(HOST, true);
				listener.enterIMRoomComplete(HOST, true);
			}
		});
	}

	/** Leaves, and so dismisses, the room; nothing when no room was entered. */
	public void quitRoom()
	{
		if (room == null)
		{
			return;
		}
		// Stops listening before quitting; the outcome arrives on the callback instead.
		TIMManager.getInstance().removeRoomListener(this);
		TIMManager.getInstance().quitGroup(user, room, new TIMManager.TIMCallBack()
		{
			@Override
			public void onError(int code, String desc)
			{
				listener.quiteRoomComplete(HOST, false);
			}

			@Override
			public void onSuccess()
			{
				listener.quiteRoomComplete(HOST, true);
			}
		});
		// Cleared at once, before the callback runs, so a second quitRoom does nothing.
		room = null;
	}

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
	}

	@Override
	public void onMemberEvent(String groupId, String member, int event)
	{
		if (!groupId.equals(room))
		{
			return;
		}
		if (event == TIMManager.JOIN)
		{
			listener.memberJoinLive(new String[] {member});
		}
		else if (event == TIMManager.QUIT)
		{
			listener.memberQuiteLive(new String[] {member});
		}
		else
		{
			// Any event other than a join or a quit is taken to mean the group is gone. The room
			// is dropped, and the screen is told the IM room was left.
			room = null;
			TIMManager.getInstance().removeRoomListener(this);
			listener.quiteIMRoomComplete(HOST, true);
		}
	}
}
