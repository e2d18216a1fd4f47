package com.veldania.standin;

/*
 * Stand-in for the live API's meeting part (live.meeting.comment.list.groovy, answered through
 * LiveApiHandler's envelope): a meeting's earlier messages before lastId ("0" for the newest),
 * newest psize of them in order, with its room, host and stream, seeded from stubs/data/meeting.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class MeetingApiHandler
{
	private final JsonArray meetings;

	MeetingApiHandler() throws IOException
	{
		meetings = StandInServer.readJson("meeting.json").getAsJsonObject().getAsJsonArray("meetings");
	}

	/** The reply's body, or null for an unknown meeting. base is this server's address. */
	JsonObject page(String foreshowId, long lastId, int size, String base)
	{
		for (JsonElement e : meetings)
		{
			JsonObject meeting = e.getAsJsonObject();
			if (!meeting.get("foreshowId").getAsString().equals(foreshowId))
			{
				continue;
			}
			JsonArray before = new JsonArray();
			for (JsonElement m : meeting.getAsJsonArray("messages"))
			{
				if (lastId == 0 || m.getAsJsonObject().get("id").getAsLong() < lastId)
				{
					before.add(m);
				}
			}
			JsonArray page = new JsonArray();
			for (int i = Math.max(0, before.size() - size); i < before.size(); i++)
			{
				page.add(before.get(i));
			}
			JsonObject body = new JsonObject();
			body.add("roomId", meeting.get("foreshowId"));
			body.add("anchorInfo", meeting.get("anchorInfo"));
			body.addProperty("playUrl", "rtmp://" + base.substring("http://".length()) + "push/" + foreshowId);
			body.add("commentList", page);
			return body;
		}
		return null;
	}
}
