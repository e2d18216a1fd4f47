package com.tencent;

/*
 * Stand-in for the IM SDK and its service, which cannot be had here: a login that takes any user
 * with a signature, and group rooms kept in memory for this process, with the nickname and avatar
 * each member created or joined the room with. Each call names the user it acts for. A room hands
 * every join, quit, dismissal and message to the room listeners of this process, the sender's own
 * included; answers and deliveries come later, on the main thread.
 */

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TIMManager
{
	public interface TIMCallBack
	{
		void onError(int code, String desc);

		void onSuccess();
	}

	public interface TIMRoomListener
	{
		void onNewMessage(String groupId, TIMMessage message);

		/** event is JOIN, QUIT or DISMISS; user is who joined or quit, or who dismissed the room. */
		void onMemberEvent(String groupId, String user, int event);
	}

	public static final int JOIN = 1;
	public static final int QUIT = 2;
	public static final int DISMISS = 3;

	public static final int ERR_NO_USER = 6013;
	public static final int ERR_NOT_MEMBER = 10007;
	public static final int ERR_NO_GROUP = 10010;
	public static final int ERR_GROUP_EXISTS = 10025;

	private static final TIMManager instance = new TIMManager();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<TIMRoomListener> listeners = new CopyOnWriteArrayList<TIMRoomListener>();
	/** Each room's members, its owner first. */
	private final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
	/** The profile each user last created or joined a room with. */
	private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();
	private String loginUser = "";

	private TIMManager()
	{
	}

	public static TIMManager getInstance()
	{
		return instance;
	}

	public String getLoginUser()
	{
		return loginUser;
	}

	public void login(String user, String userSig, TIMCallBack callBack)
	{
		boolean ok = !TextUtils.isEmpty(user) && !TextUtils.isEmpty(userSig);
		if (ok)
		{
			loginUser = user;
		}
		answer(callBack, ok ? 0 : ERR_NO_USER);
	}

	public void logout()
	{
		loginUser = "";
	}

	public void addRoomListener(TIMRoomListener listener)
	{
		listeners.add(listener);
	}

	public void removeRoomListener(TIMRoomListener listener)
	{
		listeners.remove(listener);
	}

	public synchronized void createGroup(String owner, String nickName, String faceUrl, String groupId, TIMCallBack callBack)
	{
		int code = TextUtils.isEmpty(owner) ? ERR_NO_USER : groups.containsKey(groupId) ? ERR_GROUP_EXISTS : 0;
		if (code == 0)
		{
			profiles.put(owner, new TIMUserProfile(nickName, faceUrl));
			groups.put(groupId, new LinkedHashSet<String>());
			groups.get(groupId).add(owner);
		}
		answer(callBack, code);
	}

	public synchronized void joinGroup(String user, String nickName, String faceUrl, String groupId, TIMCallBack callBack)
	{
		int code = TextUtils.isEmpty(user) ? ERR_NO_USER : !groups.containsKey(groupId) ? ERR_NO_GROUP : 0;
		if (code == 0)
		{
			profiles.put(user, new TIMUserProfile(nickName, faceUrl));
		}
		if (code == 0 && groups.get(groupId).add(user))
		{
			event(groupId, user, JOIN);
		}
		answer(callBack, code);
	}

	/** The owner's quit dismisses the room. */
	public synchronized void quitGroup(String user, String groupId, TIMCallBack callBack)
	{
		Set<String> members = groups.get(groupId);
		int code = members == null ? ERR_NO_GROUP : !members.contains(user) ? ERR_NOT_MEMBER : 0;
		if (code == 0 && members.iterator().next().equals(user))
		{
			groups.remove(groupId);
			event(groupId, user, DISMISS);
		}
		else if (code == 0)
		{
			members.remove(user);
			event(groupId, user, QUIT);
		}
		answer(callBack, code);
	}

	public synchronized List<String> getMembers(String groupId)
	{
		return groups.containsKey(groupId) ? new ArrayList<String>(groups.get(groupId)) : new ArrayList<String>();
	}

	/** The profile the user created or joined a room with; a user who did neither goes by the identifier. */
	public synchronized TIMUserProfile getUserProfile(String user)
	{
		return profiles.containsKey(user) ? profiles.get(user) : new TIMUserProfile(user, null);
	}

	public synchronized void sendGroupMessage(String sender, String groupId, final TIMMessage message, TIMCallBack callBack)
	{
		Set<String> members = groups.get(groupId);
		int code = members == null ? ERR_NO_GROUP : !members.contains(sender) ? ERR_NOT_MEMBER : 0;
		if (code == 0)
		{
			message.sender = sender;
			final String group = groupId;
			main.post(() -> {
				for (TIMRoomListener listener : listeners)
				{
					listener.onNewMessage(group, message);
				}
			});
		}
		answer(callBack, code);
	}

	private void event(final String groupId, final String user, final int event)
	{
		main.post(() -> {
			for (TIMRoomListener listener : listeners)
			{
				listener.onMemberEvent(groupId, user, event);
			}
		});
	}

	private void answer(final TIMCallBack callBack, final int code)
	{
		if (callBack != null)
		{
			main.post(() -> {
				if (code == 0)
				{
					callBack.onSuccess();
				}
				else
				{
					callBack.onError(code, "IM error " + code);
				}
			});
		}
	}
}
