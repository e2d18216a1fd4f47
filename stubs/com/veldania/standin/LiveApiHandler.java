package com.veldania.standin;

/*
 * Stand-in for the live API server (/live/...): anchors, rooms, foreshows, series, records with
 * comments, goods and gifts seeded from stubs/data/live.json, foreshow times relative to now.
 * Bookings, roles, mutes, starts, deletes, orders and gifts are kept in memory. Lists are paged by
 * the sortInfo {id} each row carries. Every reply {head, body} goes out in the envelope that the
 * app's ResponseDecoder opens: lv_c the text DES encrypted (ECB, PKCS5) in Base64, lv_c_random the
 * 8-character key drawn for the reply, lv_c_us the text's character set.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LiveApiHandler implements HttpHandler
{
	private static final long MINUTE = 60 * 1000L;
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final JsonObject data;
	private final long loadedAt = System.currentTimeMillis();
	private final SecureRandom random = new SecureRandom();
	/** Booked foreshows, as userId|foreshowId. */
	private final Set<String> bookings = new HashSet<String>();
	private final Map<String, JsonArray> admins = new HashMap<String, JsonArray>();
	private final Map<String, JsonArray> forbidden = new HashMap<String, JsonArray>();
	private final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
	private final Map<String, Long> charm = new HashMap<String, Long>();
	/** Foreshows whose meeting push the host has ended. */
	private final Set<String> ended = new HashSet<String>();
	/** This server's address, that the rows' links start with. */
	private String base;

	/** What a path answers: the head status, whether more rows follow, and the body. */
	private static final class Reply
	{
		int status = 200;
		boolean hasMore;
		JsonElement body = new JsonObject();

		Reply error(int status)
		{
			this.status = status;
			return this;
		}
	}

	LiveApiHandler() throws IOException
	{
		data = StandInServer.readJson("live.json").getAsJsonObject();
	}

	private static byte[] des(int mode, String key, byte[] text) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return cipher.doFinal(text);
	}

	/** Opens payment data that the app encrypted with the user's key (8 hex digits of the token's hash). */
	private static JsonObject decryptForUser(String text, String token)
	{
		try
		{
			String key = String.format("%08x", token.hashCode());
			JsonObject outer = JsonParser.parseString(new String(des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text)), "UTF-8")).getAsJsonObject();
			return JsonParser.parseString(outer.get("data").getAsString()).getAsJsonObject();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring("/live/".length());
		if (path.equals("pay.html"))
		{
			payPage(exchange);
			return;
		}
		String text = new String(StandInServer.readAll(exchange.getRequestBody()), "UTF-8");
		JsonObject params = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
		base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/";
		Reply reply = answer(path, params);
		JsonObject head = new JsonObject();
		head.addProperty("status", reply.status);
		head.addProperty("hasMore", reply.hasMore);
		JsonObject plain = new JsonObject();
		plain.add("head", head);
		plain.add("body", reply.body);
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 8; i++)
		{
			key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		}
		JsonObject envelope = new JsonObject();
		try
		{
			envelope.addProperty("lv_c", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key.toString(), plain.toString().getBytes("UTF-8"))));
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		envelope.addProperty("lv_c_us", "UTF-8");
		envelope.addProperty("lv_c_random", key.toString());
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes("UTF-8"));
	}

	private static String param(JsonObject params, String key, String otherwise)
	{
		return params.has(key) ? params.get(key).getAsString() : otherwise;
	}

	private List<JsonObject> all(String kind)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(kind))
		{
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private JsonObject find(String kind, String key, String value)
	{
		for (JsonObject o : all(kind))
		{
			if (o.get(key).getAsString().equals(value))
			{
				return o;
			}
		}
		return null;
	}

	private JsonObject anchor(JsonObject item)
	{
		JsonObject anchor = find("anchors", "userId", item.get("anchor").getAsString()).deepCopy();
		anchor.addProperty("userImage", base + anchor.get("userImage").getAsString());
		return anchor;
	}

	/** The stream address that a foreshow's host pushes to and its meeting's viewers play. */
	private String pushUrl(JsonObject foreshow)
	{
		return "rtmp://" + base.substring("http://".length()) + "push/" + foreshow.get("foreshowId").getAsString();
	}

	private static JsonObject sortInfo(String id)
	{
		JsonObject sortInfo = new JsonObject();
		sortInfo.addProperty("id", id);
		return sortInfo;
	}

	private JsonObject roomRow(JsonObject room, int invokeType)
	{
		JsonObject row = new JsonObject();
		row.addProperty("invokeType", invokeType);
		row.addProperty("viewType", 10000);
		for (String key : new String[] {"liveId", "title", "foreshowId"})
		{
			row.add(key, room.get(key));
		}
		row.addProperty("liveThumb", base + "img/avatar.png");
		row.addProperty("shortUrl", base + "s/" + room.get("liveId").getAsString());
		row.add("anchorInfo", anchor(room));
		JsonObject liveRoom = new JsonObject();
		liveRoom.add("roomId", room.get("roomId"));
		liveRoom.add("watchCount", room.get("watchCount"));
		row.add("liveRoom", liveRoom);
		row.add("sortInfo", sortInfo(room.get("liveId").getAsString()));
		return row;
	}

	private long beginTime(JsonObject foreshow)
	{
		return loadedAt + foreshow.get("beginMinutes").getAsLong() * MINUTE;
	}

	/** 1 living, 2 coming, 3 ended. */
	private int foreshowStatus(JsonObject foreshow)
	{
		JsonObject room = find("rooms", "foreshowId", foreshow.get("foreshowId").getAsString());
		if (ended.contains(foreshow.get("foreshowId").getAsString()))
		{
			return 3;
		}
		return room != null && room.get("living").getAsBoolean() ? 1 : beginTime(foreshow) > System.currentTimeMillis() ? 2 : 3;
	}

	/** A foreshow as the user sees it; a LiveForshow row (invokeType 10005) takes beginTime as text. */
	private JsonObject foreshowRow(JsonObject foreshow, String userId, int invokeType, int viewType)
	{
		JsonObject row = new JsonObject();
		row.addProperty("invokeType", invokeType);
		row.addProperty("viewType", viewType);
		row.add("foreshowId", foreshow.get("foreshowId"));
		row.add("title", foreshow.get("title"));
		row.addProperty("liveThumb", base + "img/avatar.png");
		row.addProperty("url", base + "live/foreshow.html?foreshowId=" + foreshow.get("foreshowId").getAsString());
		if (invokeType == 10005)
		{
			row.addProperty("beginTime", String.valueOf(beginTime(foreshow)));
			row.add("anchorInfo", anchor(foreshow));
		}
		else
		{
			row.addProperty("beginTime", beginTime(foreshow));
			row.addProperty("serverCurrentTime", (int) (System.currentTimeMillis() / 1000));
		}
		row.addProperty("liveStatus", foreshowStatus(foreshow));
		row.addProperty("isHost", foreshow.get("anchor").getAsString().equals(userId) ? 1 : 0);
		row.addProperty("isOpenRemind", bookings.contains(userId + "|" + foreshow.get("foreshowId").getAsString()) ? 1 : 0);
		row.add("sortInfo", sortInfo("f" + foreshow.get("foreshowId").getAsString()));
		return row;
	}

	private JsonObject recordRow(JsonObject record)
	{
		JsonObject row = new JsonObject();
		row.addProperty("invokeType", 10002);
		row.addProperty("viewType", 10000);
		for (String key : new String[] {"liveId", "foreshowId", "title", "watchCount", "timeSpan"})
		{
			row.add(key, record.get(key));
		}
		row.addProperty("beginTime", String.valueOf(loadedAt - record.get("timeSpan").getAsLong() * 1000));
		row.addProperty("liveThumb", base + "img/avatar.png");
		row.addProperty("shortUrl", base + "s/" + record.get("liveId").getAsString());
		row.add("anchorInfo", anchor(record));
		row.add("sortInfo", sortInfo(record.get("liveId").getAsString()));
		return row;
	}

	private List<JsonObject> livingRooms(int invokeType)
	{
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject room : all("rooms"))
		{
			if (room.get("living").getAsBoolean())
			{
				rows.add(roomRow(room, invokeType));
			}
		}
		rows.sort((a, b) -> b.getAsJsonObject("liveRoom").get("watchCount").getAsInt()
				- a.getAsJsonObject("liveRoom").get("watchCount").getAsInt());
		return rows;
	}

	private List<JsonObject> records(String anchor)
	{
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject record : all("records"))
		{
			if (!record.has("deleted") && (anchor == null || record.get("anchor").getAsString().equals(anchor)))
			{
				rows.add(recordRow(record));
			}
		}
		return rows;
	}

	private List<JsonObject> upcoming(String userId, int invokeType, int viewType, String srpId)
	{
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject foreshow : all("foreshows"))
		{
			if (srpId == null ? foreshowStatus(foreshow) == 2 : foreshow.get("srpId").getAsString().equals(srpId))
			{
				rows.add(foreshowRow(foreshow, userId, invokeType, viewType));
			}
		}
		return rows;
	}

	/** The page after the row whose sortInfo the request sends (from the start without one). */
	private static JsonArray page(List<JsonObject> rows, JsonObject params, String sizeKey, Reply reply)
	{
		int size = Integer.parseInt(param(params, sizeKey, "10"));
		int start = 0;
		if (params.has("sortInfo"))
		{
			String after = JsonParser.parseString(params.get("sortInfo").getAsString()).getAsJsonObject().get("id").getAsString();
			for (int i = 0; i < rows.size(); i++)
			{
				if (rows.get(i).getAsJsonObject("sortInfo").get("id").getAsString().equals(after))
				{
					start = i + 1;
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = start; i < rows.size() && i < start + size; i++)
		{
			page.add(rows.get(i));
		}
		reply.hasMore = start + size < rows.size();
		return page;
	}

	private static JsonArray array(List<JsonObject> rows)
	{
		JsonArray array = new JsonArray();
		for (JsonObject row : rows)
		{
			array.add(row);
		}
		return array;
	}

	private JsonObject record(JsonObject params)
	{
		JsonObject record = params.has("liveId") ? find("records", "liveId", param(params, "liveId", ""))
				: find("records", "foreshowId", param(params, "foreshowId", ""));
		return record == null || record.has("deleted") ? null : record;
	}

	/**
	 * An order's pay page: the payment stand-in pays it only when a test set PayStandIn.paid, then
	 * the order is marked paid; the page's script tells the app's bridge 1 paid or 0 failed.
	 */
	private void payPage(HttpExchange exchange) throws IOException
	{
		String orderId = StandInServer.params(exchange).getOrDefault("order", "");
		boolean paid = orders.containsKey(orderId) && PayStandIn.pay(null, orderId, PayStandIn.CHANNEL_ALI);
		if (paid)
		{
			orders.get(orderId).addProperty("isPaid", 1);
		}
		StandInServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body><script>window.JavascriptInterface.doPaySuccess("
				+ (paid ? 1 : 0) + ");</script></body></html>").getBytes("UTF-8"));
	}

	/** 1 the room's host, 2 its admin, else 0. */
	private int role(JsonObject room, String liveId, String user)
	{
		return room != null && room.get("anchor").getAsString().equals(user) ? 1
				: admins.containsKey(liveId) && admins.get(liveId).contains(new JsonPrimitive(user)) ? 2 : 0;
	}

	private Reply answer(String path, JsonObject params)
	{
		Reply reply = new Reply();
		JsonObject body = new JsonObject();
		reply.body = body;
		String userId = param(params, "userId", "");
		String liveId = param(params, "liveId", "");
		JsonObject room = find("rooms", "liveId", liveId);
		switch (path)
		{
		case "rank.live.list.groovy":
		case "face.score.live.list.groovy":
			body.add("liveList", page(livingRooms(10000), params, "psize", reply));
			if (!params.has("sortInfo"))
			{
				body.add("foreshowList", array(upcoming(userId, 10001, 10001, null)));
			}
			return reply;
		case "pgc/user.foreshow.list.groovy":
			body.add("foreshowList", page(upcoming(userId, 10001, 10001, null), params, "psize", reply));
			return reply;
		case "pgc/srp.foreshow.list.groovy":
			body.add("foreshowList", array(upcoming(userId, 10005, 10001, param(params, "srpId", ""))));
			return reply;
		case "srp.live.list.groovy":
		{
			String srpId = param(params, "srpId", "");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : livingRooms(10000))
			{
				if (srpId.equals(param(find("rooms", "liveId", row.get("liveId").getAsString()), "srpId", "")))
				{
					rows.add(row);
				}
			}
			rows.addAll(upcoming(userId, 10001, 10001, srpId));
			body.add("liveList", page(rows, params, "psize", reply));
			if (!params.has("sortInfo"))
			{
				body.add("foreshowList", array(upcoming(userId, 10001, 20000, srpId)));
			}
			return reply;
		}
		case "pgc/value.live.list.groovy":
		{
			List<JsonObject> rows = new ArrayList<JsonObject>();
			String category = param(params, "categoryId", "0");
			for (JsonObject foreshow : all("foreshows"))
			{
				if (category.equals("0") || foreshow.get("categoryId").getAsString().equals(category))
				{
					rows.add(foreshowRow(foreshow, userId, 10004, 10004));
				}
			}
			body.add("liveList", page(rows, params, "psize", reply));
			body.add("categoryList", data.get("categories"));
			return reply;
		}
		case "pgc/value.live.serie.list.groovy":
		{
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject series : all("series"))
			{
				JsonObject row = new JsonObject();
				row.addProperty("invokeType", 10003);
				row.addProperty("viewType", 10003);
				row.add("foreshowId", series.get("liveSerieId"));
				row.add("title", series.get("title"));
				row.addProperty("liveThumb", base + "img/avatar.png");
				row.add("sortInfo", sortInfo(series.get("liveSerieId").getAsString()));
				rows.add(row);
			}
			body.add("liveList", page(rows, params, "psize", reply));
			return reply;
		}
		case "pgc/value.live.group.list.groovy":
		{
			JsonObject series = find("series", "liveSerieId", param(params, "liveSerieId", ""));
			if (series == null)
			{
				return reply.error(404);
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject record : all("records"))
			{
				if (!record.has("deleted") && record.has("series") && record.get("series").equals(series.get("liveSerieId")))
				{
					rows.add(recordRow(record));
				}
			}
			JsonObject info = series.deepCopy();
			info.remove("anchor");
			info.addProperty("liveNum", String.valueOf(rows.size()));
			int paid = 0;
			for (JsonObject order : orders.values())
			{
				if (order.get("userId").getAsString().equals(userId) && order.get("liveId").equals(series.get("liveSerieId")))
				{
					paid = Math.max(paid, order.get("isPaid").getAsInt());
				}
			}
			info.addProperty("isPaid", paid);
			info.addProperty("userForeshowStatus", bookings.contains(userId + "|" + info.get("liveSerieId").getAsString()) ? 1 : 0);
			info.addProperty("liveThumb", base + "img/avatar.png");
			info.addProperty("shortUrl", base + "s/" + info.get("liveSerieId").getAsString());
			if (info.has("saleMinutes"))
			{
				info.addProperty("saleStartTime", loadedAt);
				info.addProperty("saleEndTime", loadedAt + info.remove("saleMinutes").getAsLong() * MINUTE);
			}
			body.add("liveSerieInfo", info);
			body.add("liveList", page(rows, params, "psize", reply));
			return reply;
		}
		case "user.live.list.groovy":
		{
			String toUserId = param(params, "toUserId", "");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : all("rooms"))
			{
				if (r.get("anchor").getAsString().equals(toUserId) && r.get("living").getAsBoolean())
				{
					rows.add(roomRow(r, 10000));
				}
			}
			rows.addAll(records(toUserId));
			body.add("liveList", page(rows, params, "pageSize", reply));
			return reply;
		}
		case "pgc/live.collection.list.groovy":
		{
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : all("rooms"))
			{
				if (r.get("collected").getAsBoolean())
				{
					rows.add(roomRow(r, 10006));
				}
			}
			body.add("liveList", page(rows, params, "psize", reply));
			return reply;
		}
		case "live.record.my.list.groovy":
			body.add("liveList", page(records(param(params, "toUserId", "")), params, "psize", reply));
			return reply;
		case "live.search.result.groovy":
		{
			String keyword = param(params, "keyword", "").toLowerCase();
			List<JsonObject> rows = new ArrayList<JsonObject>();
			List<JsonObject> candidates = livingRooms(10000);
			candidates.addAll(upcoming(userId, 10001, 10004, null));
			candidates.addAll(records(null));
			for (JsonObject row : candidates)
			{
				if (row.get("title").getAsString().toLowerCase().contains(keyword))
				{
					rows.add(row);
				}
			}
			body.add("liveList", page(rows, params, "psize", reply));
			return reply;
		}
		case "pgc/user.foreshow.update.groovy":
		{
			String foreshowId = param(params, "foreshowId", "");
			if (find("foreshows", "foreshowId", foreshowId) == null && find("series", "liveSerieId", foreshowId) == null)
			{
				return reply.error(404);
			}
			if (param(params, "operType", "").equals("1"))
			{
				bookings.add(userId + "|" + foreshowId);
			}
			else
			{
				bookings.remove(userId + "|" + foreshowId);
			}
			body.addProperty("foreshowId", foreshowId);
			body.addProperty("isOpenRemind", bookings.contains(userId + "|" + foreshowId) ? 1 : 0);
			return reply;
		}
		case "live.foreshow.info.groovy":
		{
			String foreshowId = param(params, "foreshowId", "");
			JsonObject live = find("rooms", "foreshowId", foreshowId);
			JsonObject record = find("records", "foreshowId", foreshowId);
			JsonObject foreshow = find("foreshows", "foreshowId", foreshowId);
			if (live != null && live.get("living").getAsBoolean())
			{
				body.addProperty("liveStatus", 1);
				body.add("liveInfo", roomRow(live, 10000));
			}
			else if (record != null)
			{
				body.addProperty("liveStatus", record.has("deleted") ? 5 : 4);
				body.add("liveInfo", recordRow(record));
			}
			else if (foreshow != null)
			{
				body.addProperty("liveStatus", foreshowStatus(foreshow));
				body.add("liveInfo", foreshowRow(foreshow, userId, 10001, 10001));
			}
			else
			{
				return reply.error(404);
			}
			return reply;
		}
		case "live.record.info.groovy":
		{
			JsonObject record = record(params);
			if (record == null)
			{
				return reply.error(404);
			}
			body.add("anchorInfo", anchor(record));
			body.add("timeSpan", record.get("timeSpan"));
			body.add("watchCount", record.get("watchCount"));
			body.addProperty("shortUrl", base + "s/" + record.get("liveId").getAsString());
			body.addProperty("liveStatus", 4);
			body.addProperty("liveBg", base + "img/avatar.png");
			JsonObject url = new JsonObject();
			url.addProperty("timeSpan", record.get("timeSpan").getAsString());
			url.addProperty("url", base + record.get("url").getAsString());
			JsonArray urls = new JsonArray();
			urls.add(url);
			body.add("liveRecordUrl", urls);
			body.add("splitTime", new JsonArray());
			return reply;
		}
		case "live.record.comment.list.groovy":
		{
			JsonObject record = record(params);
			if (record == null)
			{
				return reply.error(404);
			}
			long lastId = Long.parseLong(param(params, "lastId", "0"));
			int size = Integer.parseInt(param(params, "psize", "10"));
			JsonArray comments = new JsonArray();
			int left = 0;
			for (JsonElement c : record.has("comments") ? record.getAsJsonArray("comments") : new JsonArray())
			{
				if (c.getAsJsonObject().get("id").getAsLong() > lastId)
				{
					if (comments.size() < size)
					{
						comments.add(c);
					}
					else
					{
						left++;
					}
				}
			}
			reply.hasMore = left > 0;
			body.add("commentList", comments);
			return reply;
		}
		case "live.meeting.comment.list.groovy":
		{
			JsonObject foreshow = find("foreshows", "foreshowId", param(params, "foreshowId", ""));
			if (foreshow == null)
			{
				return reply.error(404);
			}
			reply.body = MeetingApiHandler.page(foreshow, anchor(foreshow), pushUrl(foreshow),
					Long.parseLong(param(params, "lastId", "0")), Integer.parseInt(param(params, "psize", "10")));
			return reply;
		}
		case "live.record.del.groovy":
		{
			JsonObject record = record(params);
			if (record == null)
			{
				return reply.error(404);
			}
			if (!record.get("anchor").getAsString().equals(userId))
			{
				return reply.error(403);
			}
			record.addProperty("deleted", true);
			body.addProperty("status", 1);
			return reply;
		}
		case "live.start.groovy":
			if (room == null || !room.get("anchor").getAsString().equals(userId)
					|| !room.get("roomId").getAsString().equals(param(params, "roomId", "")))
			{
				return reply.error(403);
			}
			room.addProperty("living", true);
			body.addProperty("liveStatus", 1);
			return reply;
		case "pgc/forbid.comment.groovy":
		case "pgc/live.pgc.role.set.groovy":
		{
			boolean mute = path.startsWith("pgc/forbid");
			if (room == null || !room.get("anchor").getAsString().equals(userId))
			{
				return reply.error(403);
			}
			Map<String, JsonArray> store = mute ? forbidden : admins;
			JsonArray users = store.computeIfAbsent(liveId, k -> new JsonArray());
			JsonPrimitive user = new JsonPrimitive(param(params, mute ? "forbidUserId" : "toUserId", ""));
			users.remove(user);
			if (mute || param(params, "operType", "").equals("1"))
			{
				users.add(user);
			}
			body.add(mute ? "forbidUserIds" : "adminIds", users);
			return reply;
		}
		case "live.goods.list.groovy":
		{
			List<JsonObject> goods = new ArrayList<JsonObject>();
			for (JsonObject g : all("goods"))
			{
				if (g.get("liveId").getAsString().equals(liveId))
				{
					goods.add(g);
				}
			}
			int size = Integer.parseInt(param(params, "psize", "10"));
			body.add("goodsList", array(goods.subList(0, Math.min(size, goods.size()))));
			reply.hasMore = goods.size() > size;
			return reply;
		}
		case "pgc/live.pgc.info.groovy":
		{
			JsonObject foreshow = find("foreshows", "foreshowId", param(params, "foreshowId", ""));
			if (foreshow == null || !foreshow.get("anchor").getAsString().equals(userId))
			{
				return reply.error(403);
			}
			body.addProperty("pushUrl", pushUrl(foreshow));
			body.addProperty("liveId", "f" + foreshow.get("foreshowId").getAsString());
			body.add("roomId", foreshow.get("foreshowId"));
			return reply;
		}
		case "pgc/live.pgc.end.groovy":
		{
			JsonObject foreshow = find("foreshows", "foreshowId", param(params, "foreshowId", ""));
			if (foreshow == null || !foreshow.get("anchor").getAsString().equals(userId))
			{
				return reply.error(403);
			}
			ended.add(foreshow.get("foreshowId").getAsString());
			body.addProperty("liveStatus", foreshowStatus(foreshow));
			return reply;
		}
		case "live.status.groovy":
			if (room == null)
			{
				return reply.error(404);
			}
			body.addProperty("status", room.get("living").getAsBoolean() ? 1 : 101);
			return reply;
		case "live.end.groovy":
			if (room == null || !room.get("anchor").getAsString().equals(userId))
			{
				return reply.error(403);
			}
			room.addProperty("living", false);
			body.addProperty("liveStatus", 3);
			return reply;
		case "user.info.groovy":
		{
			String toUserId = param(params, "toUserId", "");
			JsonObject anchor = find("anchors", "userId", toUserId);
			int fans = 0;
			int follows = 0;
			for (String booking : bookings)
			{
				String[] userAndForeshow = booking.split("\\|");
				JsonObject foreshow = find("foreshows", "foreshowId", userAndForeshow[1]);
				fans += foreshow != null && foreshow.get("anchor").getAsString().equals(toUserId) ? 1 : 0;
				follows += userAndForeshow[0].equals(toUserId) ? 1 : 0;
			}
			body.addProperty("fansCount", fans);
			body.addProperty("followCount", follows);
			body.addProperty("charmCount", charm.getOrDefault(toUserId, 0L));
			body.addProperty("role", role(room, liveId, toUserId));
			body.addProperty("myRole", role(room, liveId, userId));
			body.addProperty("signature", anchor != null && anchor.has("signature") ? anchor.get("signature").getAsString() : "");
			return reply;
		}
		case "payorder.groovy":
		{
			JsonObject order = decryptForUser(param(params, "gm_c", ""), param(params, "token", ""));
			String orderId = param(params, "clientOprateOrder", "");
			if (order == null || !order.get("clientOprateOrder").getAsString().equals(orderId))
			{
				return reply.error(400);
			}
			if (orders.containsKey(orderId))
			{
				return reply.error(409);
			}
			order.addProperty("isPaid", PayStandIn.pay(null, orderId, PayStandIn.CHANNEL_ALI) ? 1 : 0);
			orders.put(orderId, order);
			reply.body = order.deepCopy();
			reply.body.getAsJsonObject().addProperty("payUrl", base + "live/pay.html?order=" + orderId);
			return reply;
		}
		case "gift.payment.groovy":
		{
			JsonObject gift = decryptForUser(param(params, "encData", ""), param(params, "token", ""));
			if (gift == null || !gift.get("oprateclientid").getAsString().equals(param(params, "serialNumber", "")))
			{
				return reply.error(400);
			}
			String toUserId = param(params, "toUserId", "");
			JsonObject price = find("gifts", "giftId", param(params, "giftId", ""));
			boolean paid = PayStandIn.paid && price != null;
			if (paid)
			{
				charm.merge(toUserId, price.get("price").getAsLong() * gift.get("giftnum").getAsLong(), Long::sum);
			}
			body.addProperty("status", paid ? 1 : 0);
			JsonObject anchorInfo = new JsonObject();
			anchorInfo.addProperty("charmCount", charm.getOrDefault(toUserId, 0L));
			body.add("anchorInfo", anchorInfo);
			JsonObject userInfo = new JsonObject();
			userInfo.addProperty("sybCount", 0);
			body.add("userInfo", userInfo);
			body.addProperty("giftInfo", param(params, "giftInfo", "{}"));
			return reply;
		}
		default:
			return reply.error(404);
		}
	}
}
