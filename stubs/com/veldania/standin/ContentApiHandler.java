package com.veldania.standin;

/*
 * Stand-in for the content API server (SouyueApi, request 80010), the ad server's list calls and
 * the short-link service: seeded from stubs/data/content.json, news and module times relative to
 * now; favourites, subscriptions, counts and short links kept in memory.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContentApiHandler implements HttpHandler
{
	private static final long MINUTE = 60 * 1000L;

	private final JsonObject data;
	private final long loadedAt = System.currentTimeMillis();
	private final Map<String, JsonArray> favourites = new HashMap<String, JsonArray>();
	private final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	private final List<String> shortLinks = new ArrayList<String>();

	private ContentApiHandler() throws IOException
	{
		data = StandInServer.readJson("content.json").getAsJsonObject();
	}

	static void register(HttpServer server) throws IOException
	{
		ContentApiHandler handler = new ContentApiHandler();
		for (String path : new String[] {"/api/", "/souyuead/", "/module/", "/channel/", "/s/"})
		{
			server.createContext(path, handler);
		}
	}

	private static String host(HttpExchange exchange)
	{
		return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
	}

	private long time(JsonElement item)
	{
		return loadedAt - item.getAsJsonObject().get("minutes_ago").getAsLong() * MINUTE;
	}

	private JsonObject count(String key)
	{
		counts.merge(key, 1, Integer::sum);
		JsonObject body = new JsonObject();
		body.addProperty("count", counts.get(key));
		return body;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/s/"))
		{
			int index = Integer.parseInt(path.substring(3));
			exchange.getResponseHeaders().set("Location", shortLinks.get(index));
			StandInServer.send(exchange, 302, "text/plain", new byte[0]);
			return;
		}
		if (path.equals("/souyuead/ad/get"))
		{
			adGet(exchange);
			return;
		}
		Map<String, String> params = StandInServer.params(exchange);
		String token = params.getOrDefault("token", "");
		JsonElement body;
		switch (path)
		{
			case "/api/favorite/add":
			case "/api/favorite/delete":
				if (token.isEmpty())
				{
					StandInServer.sendApi(exchange, 401, "not signed in", null, null);
					return;
				}
				JsonArray list = favourites.computeIfAbsent(token, t -> new JsonArray());
				for (int i = list.size() - 1; i >= 0; i--)
				{
					if (list.get(i).getAsJsonObject().get("url").getAsString().equals(params.get("url")))
					{
						list.remove(i);
					}
				}
				if (path.endsWith("/add"))
				{
					JsonObject item = new JsonObject();
					item.addProperty("url", params.get("url"));
					item.addProperty("title", params.get("title"));
					list.add(item);
				}
				body = list;
				break;
			case "/api/news/count":
				int newer = 0;
				for (JsonElement item : data.getAsJsonArray("news"))
				{
					newer += time(item) > Long.parseLong(token) ? 1 : 0;
				}
				JsonObject newCount = new JsonObject();
				newCount.addProperty("count", newer);
				body = newCount;
				break;
			case "/api/news/detail":
				body = null;
				for (JsonElement item : data.getAsJsonArray("news"))
				{
					if (item.getAsJsonObject().get("id").getAsString().equals(params.get("pushId")))
					{
						body = item;
					}
				}
				if (body == null)
				{
					StandInServer.sendApi(exchange, 404, "no such news", null, null);
					return;
				}
				break;
			case "/api/news/share":
			case "/api/news/up":
				body = count(path + "|" + params.getOrDefault("newsId", params.get("url")));
				break;
			case "/api/pv":
				body = count(path + "|" + params.get("type") + "|" + params.get("taget"));
				break;
			case "/api/shorturl":
				shortLinks.add(params.get("url"));
				JsonObject link = new JsonObject();
				link.addProperty("url", host(exchange) + "s/" + (shortLinks.size() - 1));
				body = link;
				break;
			case "/api/category/tree":
				body = select(data.getAsJsonArray("categories"), "parent_id", params.get("parent_id"));
				break;
			case "/api/srp/subscribe":
				Set<String> mine = subscriptions.computeIfAbsent(token, t -> new LinkedHashSet<String>());
				for (JsonElement add : list(params.get("add")))
				{
					mine.add(add.getAsString());
				}
				for (JsonElement del : list(params.get("del")))
				{
					mine.remove(del.getAsString());
				}
				JsonArray subscribed = new JsonArray();
				mine.forEach(subscribed::add);
				body = subscribed;
				break;
			case "/api/ad/list":
				body = ads(exchange, "banner");
				break;
			case "/module/setting":
				body = modules(select(data.getAsJsonArray("modules"), "parent_id", params.get("parent_id")));
				break;
			case "/module/recommend":
				body = modules(select(data.getAsJsonArray("modules"), "recommend", "true"));
				break;
			case "/module/updatetime":
				JsonArray module = select(data.getAsJsonArray("modules"), "module_uuid", params.get("module_uuid"));
				if (module.size() == 0)
				{
					StandInServer.sendApi(exchange, 404, "no such module", null, null);
					return;
				}
				body = modules(module).get(0);
				break;
			case "/channel/rows":
				body = rows(exchange, params);
				break;
			default:
				StandInServer.sendApi(exchange, 404, "not found", null, null);
				return;
		}
		StandInServer.sendApi(exchange, 200, "ok", body, null);
	}

	/** A JSON list param; "" or none is an empty list. */
	private static JsonArray list(String json)
	{
		return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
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

	/** The modules with their update time in place of their age. */
	private JsonArray modules(JsonArray selected)
	{
		JsonArray modules = new JsonArray();
		for (JsonElement item : selected)
		{
			JsonObject module = item.getAsJsonObject().deepCopy();
			module.remove("minutes_ago");
			module.addProperty("updateTime", time(item));
			modules.add(module);
		}
		return modules;
	}

	private JsonArray ads(HttpExchange exchange, String format)
	{
		JsonArray ads = new JsonArray();
		for (JsonElement item : select(data.getAsJsonArray("ads"), "ad_format", format))
		{
			JsonObject ad = item.getAsJsonObject().deepCopy();
			ad.addProperty("image", host(exchange) + ad.get("image").getAsString());
			ads.add(ad);
		}
		return ads;
	}

	/** A page of the channel's rows (startIndex, pageSize), with its ad image. */
	private JsonElement rows(HttpExchange exchange, Map<String, String> params)
	{
		if ("yaowen".equals(params.get("srpId")))
		{
			return FeedApiHandler.newsRows(host(exchange), params);
		}
		JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(params.get("srpId"));
		JsonObject page = new JsonObject();
		JsonArray items = new JsonArray();
		if (channel != null)
		{
			JsonArray rows = channel.getAsJsonArray("rows");
			int start = Integer.parseInt(params.get("startIndex"));
			int end = Math.min(rows.size(), start + Integer.parseInt(params.get("pageSize")));
			for (int i = start; i < end; i++)
			{
				JsonObject row = new JsonObject();
				row.add("title", rows.get(i));
				items.add(row);
			}
			page.addProperty("adImage", host(exchange) + channel.get("adImage").getAsString());
		}
		page.add("items", items);
		page.addProperty("lastUpdateTime", System.currentTimeMillis());
		return page;
	}

	/**
	 * The ad list of an ad request whose body is encoded: URL-encoded; its first digit d gives the
	 * length of the count n that follows; one character was put in at each of the indices 2, 4, ...
	 * 2^n of the Base64 of the URL-encoded JSON. The Accept-Sign header is the MD5 of the JSON and
	 * the ad host.
	 */
	private void adGet(HttpExchange exchange) throws IOException
	{
		String encoded = URLDecoder.decode(new String(StandInServer.readAll(exchange.getRequestBody()), "UTF-8"), "UTF-8");
		int digits = encoded.charAt(0) - '0';
		int n = Integer.parseInt(encoded.substring(1, 1 + digits));
		StringBuilder base64 = new StringBuilder(encoded.substring(1 + digits));
		for (int i = n; i >= 1; i--)
		{
			base64.deleteCharAt(1 << i);
		}
		String json = URLDecoder.decode(new String(Base64.getDecoder().decode(base64.toString()), "UTF-8"), "UTF-8");
		String sign = exchange.getRequestHeaders().getFirst("Accept-Sign");
		if (!md5(json + host(exchange) + "souyuead/").equals(sign))
		{
			StandInServer.sendApi(exchange, 403, "bad sign", null, null);
			return;
		}
		JsonObject request = new JsonParser().parse(json).getAsJsonObject();
		StandInServer.sendApi(exchange, 200, "ok", ads(exchange, request.get("ad_format").getAsString()), null);
	}

	private static String md5(String text) throws IOException
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
			{
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
	}
}
