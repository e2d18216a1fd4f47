package helper;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.LiveMeetMsgInfo;
import com.veldania.souyue.live.model.SynchronizeInfo;

import java.nio.charset.StandardCharsets;

import listener.LiveMemberListener;

/**
 * The messages of CurLiveInfo's room: chat texts and meeting comments go into the list, under the
 * sender's nickname, while comments are open; members coming and going change the audience count;
 * the room's commands (a custom element {"userAction": code, "actionParam": ...}) sync the count
 * and time, or force the end.
 */
public class IMMessageManager implements TIMManager.TIMRoomListener
{
	/** actionParam: a SynchronizeInfo. */
	public static final int AVIMCMD_SYNC = 14;
	/** actionParam: the end way, 0 or 1. */
	public static final int AVIMCMD_FORCE_END = 15;
	/** actionParam: a meeting comment, LiveMeetMsgInfo. */
	public static final int AVIMCMD_MEETING_MESSAGE = 18;

	private final ArrayAdapter<String> adapter;
	private LiveMemberListener memberListener;
	/**
	 * False until startReceive and again after quit. Messages that arrive meanwhile are dropped,
	 * not queued.
	 */
	private boolean receiving;
	/**
	 * Open from the start; toggleComment flips it. While it is closed, texts and meeting comments
	 * are dropped, but commands still run.
	 */
	private boolean commentOpen = true;
	private int watchCount;

	public IMMessageManager(Context context, ListView listView)
	{
		// Each line reads "nickname: text", with the newest last.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
	}

	public void initListener()
	{
		TIMManager.getInstance().addRoomListener(this);
	}

	public void setMemberListener(LiveMemberListener memberListener)
	{
		this.memberListener = memberListener;
	}

	/** Messages count from here on, once the room is entered. */
	public void startReceive()
	{
		receiving = true;
	}

	public void toggleComment()
	{
		commentOpen = !commentOpen;
	}

	public boolean isCommentOpen()
	{
		return commentOpen;
	}

	public void setWatchCount(int watchCount)
	{
		this.watchCount = watchCount;
	}

	public void quit()
	{
		receiving = false;
		TIMManager.getInstance().removeRoomListener(this);
	}

	/** The list takes new messages without redrawing until onResume. */
	public void onPause()
	{
		// This only holds until the next notifyDataSetChanged. After onResume calls it,
		// ArrayAdapter notifies on every add again.
		adapter.setNotifyOnChange(false);
	}

	public void onResume()
	{
		adapter.notifyDataSetChanged();
	}

	public void onDestroy()
	{
		quit();
	}

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
		// Messages from any other group, or from before startReceive, are ignored.
		if (!receiving || !groupId.equals(CurLiveInfo.getChatRoomId()))
		{
			return;
		}
		// One nickname serves every element of the message.
		String name = TIMManager.getInstance().getUserProfile(message.getSender()).getNickName();
		for (int i = 0; i < message.getElementCount(); i++)
		{
			TIMElem element = message.getElement(i);
			if (element instanceof TIMTextElem && commentOpen)
			{
				adapter.add(name + ": " + ((TIMTextElem) element).getText());
			}
			else if (element instanceof TIMCustomElem)
			{
				// Custom data is read as UTF-8 JSON. Data that is not a JSON object throws here.
				command(name, JsonParser.parseString(new String(((TIMCustomElem) element).getData(), StandardCharsets.UTF_8)).getAsJsonObject());
			}
		}
	}

	private void command(String name, JsonObject command)
	{
		// A command without userAction throws. Unknown codes are passed over.
		int action = command.get("userAction").getAsInt();
		if (action == AVIMCMD_SYNC)
		{
			// memberListener must be set before a sync or force-end command arrives.
			memberListener.synchronizeInfo(new Gson().fromJson(command.get("actionParam"), SynchronizeInfo.class));
		}
		else if (action == AVIMCMD_FORCE_END)
		{
			memberListener.forceEndLive(command.get("actionParam").getAsInt());
		}
		else if (action == AVIMCMD_MEETING_MESSAGE && commentOpen)
		{
			// With comments closed, only this meeting comment is dropped; the other commands still
			// run.
			adapter.add(name + ": " + new Gson().fromJson(command.get("actionParam"), LiveMeetMsgInfo.class).getMessage());
		}
	}

	@Override
	public void onMemberEvent(String groupId, String member, int event)
	{
		if (!receiving || !groupId.equals(CurLiveInfo.getChatRoomId()) || event == TIMManager.DISMISS)
		{
			return;
		}
		// DISMISS is filtered out above, so any event other than JOIN counts as a leave. Example:
		// 5 becomes 4, and 0 stays 0.
		watchCount = event == TIMManager.JOIN ? watchCount + 1 : Math.max(0, watchCount - 1);
		memberListener.doMemberIn(watchCount);
	}
}
