package com.veldania.standin;

/*
 * Stand-in for the video servers: related videos (mcp/info/module.data.groovy: the videos but the
 * asking one, psize after lastId, split into focus, top and news lists by each video's flag), a
 * video's pay info (the fee from the data, bought from the purchases kept here, the URL it plays
 * from), purchases once the payment service says paid, visits counted per video, and a video's
 * counts and the user's marks. Ups, downs and favourites are the feed's marks (FeedApiHandler),
 * comments the circle server's (CircleApiHandler), both keyed by the video (signId, share URL).
 * It also counts the app's events (/stat/event). Seeded from stubs/data/video.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class VideoApiHandler implements HttpHandler
{
	private static JsonArray videos;
	/** "token|videoId" of each video bought. */
	private static final Set<String> purchases = new HashSet<String>();
	private static final Map<String, Integer> visits = new HashMap<String, Integer>();
	private static final JsonObject events = new JsonObject();

	static void register(HttpServer server) throws IOException
	{
		videos = StandInServer.readJson("video.json").getAsJsonObject().getAsJsonArray("videos");
		VideoApiHandler handler = new VideoApiHandler();
		server.createContext("/mcp/info/", handler);
		server.createContext("/video/detail/", handler);
		server.createContext("/stat/", handler);
	}

	private static JsonObject video(String id)
	{
		for (JsonElement video : videos)
		{
			if (video.getAsJsonObject().get("id").getAsString().equals(id))
			{
				return video.getAsJsonObject();
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
		Map<String, String> params = StandInServer.params(exchange);
		String token = params.getOrDefault("token", "");
		String id = params.get("id");
		JsonElement body;
		synchronized (FeedApiHandler.class)
		{
			switch (exchange.getRequestURI().getPath())
			{
				case "/mcp/info/module.data.groovy":
					body = related(params);
					break;
				case "/video/detail/info":
					JsonObject video = video(params.get("videoId"));
					JsonObject info = new JsonObject();
					info.addProperty("isPayVideo", video != null && video.has("fee"));
					info.addProperty("hasPayVideo", purchases.contains(token + "|" + params.get("videoId")));
					info.add("fee", video == null ? null : video.get("fee"));
					info.addProperty("safetyChainUrl",
							video == null ? params.get("videoUrl") : host + video.get("phoneImageUrl").getAsString());
					body = info;
					break;
				case "/video/detail/buy":
					if (!PayStandIn.paid)
					{
						StandInServer.sendApi(exchange, 402, "not paid", null, null);
						return;
					}
					purchases.add(token + "|" + params.get("goodsId"));
					body = null;
					break;
				case "/video/detail/visit":
					JsonObject visit = new JsonObject();
					visit.addProperty("visitNum", visits.merge(params.get("signId"), 1, Integer::sum));
					body = visit;
					break;
				case "/video/detail/count":
					body = counts(params.get("signId"), params.get("url"), token);
					break;
				case "/video/detail/up":
				case "/video/detail/down":
				case "/video/detail/favorite":
					FeedApiHandler.feet.putIfAbsent(id, new JsonObject());
					body = FeedApiHandler.mark(exchange.getRequestURI().getPath().substring(14), id, token);
					break;
				case "/video/detail/unfavorite":
					FeedApiHandler.marks.getOrDefault("favorite|" + id, new HashSet<String>()).remove(token);
					body = null;
					break;
				case "/stat/event":
					String event = params.get("event");
					events.addProperty(event, (events.has(event) ? events.get(event).getAsInt() : 0) + 1);
					body = events;
					break;
				default:
					StandInServer.sendApi(exchange, 404, "not found", null, null);
					return;
			}
			body = body == null ? null : FeedApiHandler.withHost(body, host);
		}
		StandInServer.sendApi(exchange, 200, "ok", body, null);
	}

	/** Up to psize videos after lastId but the asking one, in the lists their flags name. */
	private static JsonObject related(Map<String, String> params)
	{
		JsonObject body = new JsonObject();
		for (String list : new String[] {"focusList", "topList", "newsList"})
		{
			body.add(list, new JsonArray());
		}
		long lastId = Long.parseLong(params.getOrDefault("lastId", "0"));
		int size = Integer.parseInt(params.getOrDefault("psize", "8"));
		for (JsonElement element : videos)
		{
			JsonObject video = element.getAsJsonObject();
			if (size > 0 && video.get("id").getAsLong() > lastId
					&& !video.get("signId").getAsString().equals(params.get("signId")))
			{
				body.getAsJsonArray(video.get("list").getAsString() + "List").add(video);
				size--;
			}
		}
		body.add("footView", new JsonObject());
		return body;
	}

	/** The video's ups (by signId), downs and comments, and the user's up, down and favourite. */
	private static JsonObject counts(String signId, String url, String token)
	{
		JsonObject body = new JsonObject();
		JsonObject ups = FeedApiHandler.feet.getOrDefault(signId, new JsonObject());
		JsonObject downs = FeedApiHandler.feet.getOrDefault(url, new JsonObject());
		body.addProperty("upCount", ups.has("upCount") ? ups.get("upCount").getAsInt() : 0);
		body.addProperty("downCount", downs.has("downCount") ? downs.get("downCount").getAsInt() : 0);
		int comments = 0;
		for (JsonElement comment : CircleApiHandler.comments)
		{
			comments += comment.getAsJsonObject().get("sign_id").getAsString().equals(signId) ? 1 : 0;
		}
		body.addProperty("commentsCount", comments);
		body.addProperty("hasUp", FeedApiHandler.marks.getOrDefault("up|" + signId, new HashSet<String>()).contains(token));
		body.addProperty("hasDown", FeedApiHandler.marks.getOrDefault("down|" + url, new HashSet<String>()).contains(token));
		body.addProperty("hasFavorited",
				FeedApiHandler.marks.getOrDefault("favorite|" + url, new HashSet<String>()).contains(token));
		return body;
	}
}
