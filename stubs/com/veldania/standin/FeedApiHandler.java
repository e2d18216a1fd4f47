package com.veldania.standin;

/*
 * Stand-in for the feed servers: a star's posts (paged by displayorder), the star search, short
 * videos by type, the
 * news channel's rows of every view and foot type (request 80010, paged), and up, down and
 * favourite on a row, counted per user. Seeded from stubs/data/feed.json; the counts change in
 * memory and show in the next read. Image paths become URLs of this server.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class FeedApiHandler implements HttpHandler
{
	private static final int PAGE = 10;
	private static JsonObject data;
	/** Each row's foot by row id, and who set each mark on it ("up|id" -> tokens). */
	static final Map<String, JsonObject> feet = new HashMap<String, JsonObject>();
	static final Map<String, Set<String>> marks = new HashMap<String, Set<String>>();

	static void register(HttpServer server) throws IOException
	{
		data = StandInServer.readJson("feed.json").getAsJsonObject();
		for (JsonElement star : data.getAsJsonArray("stars"))
		{
			index(star.getAsJsonObject().getAsJsonArray("posts"));
		}
		index(data.getAsJsonArray("rows"));
		FeedApiHandler handler = new FeedApiHandler();
		server.createContext("/star/", handler);
		server.createContext("/item/", handler);
		server.createContext("/video/", handler);
	}

	private static void index(JsonArray rows)
	{
		for (JsonElement row : rows)
		{
			JsonObject item = row.getAsJsonObject();
			if (item.has("footView"))
			{
				feet.put(item.get("id").getAsString(), item.getAsJsonObject("footView"));
			}
		}
	}

	/** A copy with each "feed/..." or "circle/..." path made a URL of this server. */
	static JsonElement withHost(JsonElement element, String host)
	{
		if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
				&& (element.getAsString().startsWith("feed/") || element.getAsString().startsWith("circle/")))
		{
			return new JsonPrimitive(host + element.getAsString());
		}
		if (element.isJsonArray())
		{
			JsonArray copy = new JsonArray();
			for (JsonElement child : element.getAsJsonArray())
			{
				copy.add(withHost(child, host));
			}
			return copy;
		}
		if (element.isJsonObject())
		{
			JsonObject copy = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
			{
				copy.add(entry.getKey(), withHost(entry.getValue(), host));
			}
			return copy;
		}
		return element;
	}

	/** The news channel's rows from startIndex, pageSize of them, as the channel reply. */
	static synchronized JsonObject newsRows(String host, Map<String, String> params)
	{
		JsonArray rows = data.getAsJsonArray("rows");
		int start = Integer.parseInt(params.get("startIndex"));
		int end = Math.min(rows.size(), start + Integer.parseInt(params.get("pageSize")));
		JsonArray items = new JsonArray();
		for (int i = start; i < end; i++)
		{
			items.add(withHost(rows.get(i), host));
		}
		JsonObject page = new JsonObject();
		page.add("items", items);
		page.addProperty("lastUpdateTime", System.currentTimeMillis());
		return page;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		synchronized (FeedApiHandler.class)
		{
			String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
			Map<String, String> params = StandInServer.params(exchange);
			String path = exchange.getRequestURI().getPath();
			JsonElement body;
			switch (path)
			{
				case "/star/posts":
					body = posts(params);
					break;
				case "/star/search":
					body = search(params.get("keyword"));
					break;
				case "/video/short":
					body = select(data.getAsJsonArray("videos"), "type", params.get("type"));
					break;
				case "/item/up":
				case "/item/down":
				case "/item/favorite":
					body = mark(path.substring(6), params.get("id"), params.get("token"));
					break;
				default:
					StandInServer.sendApi(exchange, 404, "not found", null, null);
					return;
			}
			if (body == null)
			{
				StandInServer.sendApi(exchange, 404, "no such star or row", null, null);
				return;
			}
			StandInServer.sendApi(exchange, 200, "ok", withHost(body, host), null);
		}
	}

	/** The star's posts after markId's displayorder ("0": from the newest), PAGE of them. */
	private static JsonElement posts(Map<String, String> params)
	{
		long mark = Long.parseLong(params.get("markId"));
		for (JsonElement star : data.getAsJsonArray("stars"))
		{
			JsonObject s = star.getAsJsonObject();
			if (s.get("starId").getAsString().equals(params.get("starId")))
			{
				JsonArray page = new JsonArray();
				for (JsonElement post : s.getAsJsonArray("posts"))
				{
					long order = post.getAsJsonObject().get("displayorder").getAsLong();
					if ((mark == 0 || order < mark) && page.size() < PAGE)
					{
						page.add(post);
					}
				}
				return page;
			}
		}
		return null;
	}

	private static JsonArray select(JsonArray items, String key, String value)
	{
		JsonArray selected = new JsonArray();
		for (JsonElement item : items)
		{
			if (item.getAsJsonObject().get(key).getAsString().equals(value))
			{
				selected.add(item);
			}
		}
		return selected;
	}

	private static JsonElement search(String keyword)
	{
		JsonArray found = new JsonArray();
		String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
		for (JsonElement star : data.getAsJsonArray("stars"))
		{
			JsonObject s = star.getAsJsonObject();
			if (!key.isEmpty() && s.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key))
			{
				JsonObject result = new JsonObject();
				for (String field : new String[] {"starId", "starUid", "name"})
				{
					result.add(field, s.get(field));
				}
				found.add(result);
			}
		}
		return found;
	}

	/**
	 * Up and down count once per user; favourite turns on and off. The reply is the row's count
	 * and whether the user's mark is set.
	 */
	static JsonElement mark(String action, String id, String token)
	{
		JsonObject foot = feet.get(id);
		if (foot == null)
		{
			return null;
		}
		Set<String> users = marks.computeIfAbsent(action + "|" + id, k -> new HashSet<String>());
		String field = action + "Count";
		boolean set = true;
		if (action.equals("favorite"))
		{
			set = users.add(token) || !users.remove(token);
			foot.addProperty(field, users.size());
		}
		else if (users.add(token))
		{
			foot.addProperty(field, (foot.has(field) ? foot.get(field).getAsInt() : 0) + 1);
		}
		JsonObject reply = new JsonObject();
		reply.add("count", foot.get(field));
		reply.addProperty("state", set);
		return reply;
	}
}
