package livecontrol;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMAvManager;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.veldania.souyue.live.model.CurLiveInfo;

import java.nio.charset.StandardCharsets;

import core.UserSession;
import helper.IMMessageManager;

/**
 * The signed-in user's actions in CurLiveInfo's room: chat and room commands
 * ({"userAction": code, "actionParam": ...}), and for the host its record and its end.
 */
public class LiveControlHelper
{
	public void sendTextMessage(TIMMessage message)
	{
		TIMManager.getInstance().sendGroupMessage(UserSession.getUserId(), CurLiveInfo.getChatRoomId(), message, null);
	}

	/** param is the command's JSON parameter. */
	public void sendCustomMessage(int action, String param)
	{
		JsonObject command = new JsonObject();
		command.addProperty("userAction", action);
		command.add("actionParam", JsonParser.parseString(param));
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(command.toString().getBytes(StandardCharsets.UTF_8));
		TIMMessage message = new TIMMessage();
		message.addElement(elem);
		sendTextMessage(message);
	}

	public void startRecord(TIMAvManager.RecordParam param)
	{
		TIMAvManager.getInstance().requestMultiVideoRecorderStart(UserSession.getUserId(), CurLiveInfo.getChatRoomId(), param);
	}

	/** With notify, the room is told that the host ended the live (end way 0). */
	public void endLive(boolean notify)
	{
		if (notify)
		{
			sendCustomMessage(IMMessageManager.AVIMCMD_FORCE_END, "0");
		}
	}
}
