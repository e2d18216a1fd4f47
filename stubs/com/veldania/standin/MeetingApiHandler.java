package com.veldania.standin;

/*
 * Stand-in for the live API's meeting part (live.meeting.comment.list.groovy, answered through
 * LiveApiHandler's envelope): a foreshow's meeting from stubs/data/live.json, its earlier messages
 * (the foreshow's comments) before lastId ("0" for the newest), newest psize of them in order, with
 * its room, its host (the foreshow's anchor) and the stream that its host pushes to.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MeetingApiHandler
{
	/** The reply's body. host is the foreshow's anchor, playUrl the stream that the host pushes to. */
	static JsonObject page(JsonObject foreshow, JsonObject host, String playUrl, long lastId, int size)
	{
		JsonArray before = new JsonArray();
		for (JsonElement m : foreshow.has("comments") ? foreshow.getAsJsonArray("comments") : new JsonArray())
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
		body.add("roomId", foreshow.get("foreshowId"));
		body.add("anchorInfo", host);
		body.addProperty("playUrl", playUrl);
		body.add("commentList", page);
		return body;
	}
}
