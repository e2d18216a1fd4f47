package com.veldania.standin;

/*
 * Stand-in for the circle server: a post's detail and its page (HTML of the stored post, with the
 * page function getNewsInfo() that hands its share info to the app), comments paged by the last
 * id, adding and deleting a comment (its author only), deleting a post (its owner only; its detail
 * then says deleted), and post actions and reports kept per post and user (or token). The star
 * posts of the feed are here too, by their dynamicId, with their text and images. Seeded from
 * stubs/data/circle.json; all changes stay in memory and show in the next read.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class CircleApiHandler implements HttpHandler
{
	private static final Map<Long, JsonObject> posts = new HashMap<Long, JsonObject>();
	static final JsonArray comments = new JsonArray();
	/** "blogId|userId" -> the action types, and "report|blogId|userId" -> the report types. */
	private static final Map<String, Set<Integer>> marks = new HashMap<String, Set<Integer>>();
	private static long nextCommentId;

	static void register(HttpServer server) throws IOException
	{
		JsonObject data = StandInServer.readJson("circle.json").getAsJsonObject();
		for (JsonElement post : data.getAsJsonArray("posts"))
		{
			posts.put(post.getAsJsonObject().get("blogId").getAsLong(), post.getAsJsonObject());
		}
		for (JsonElement comment : data.getAsJsonArray("comments"))
		{
			comments.add(comment);
			nextCommentId = Math.max(nextCommentId, comment.getAsJsonObject().get("comment_id").getAsLong());
		}
		server.createContext("/circle/", new CircleApiHandler());
	}

	/** The user a request is from: the one its token (given as token or user_id) names, else its user_id. */
	private static long userOf(Map<String, String> params)
	{
		String token = params.getOrDefault("token", params.getOrDefault("user_id", "0"));
		return token.startsWith("token-") ? Math.abs(token.substring(6).hashCode())
				: Long.parseLong(params.getOrDefault("user_id", "0"));
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = StandInServer.params(exchange);
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		long user = userOf(params);
		JsonObject post = posts.get(Long.parseLong(params.getOrDefault("blog_id", "0")));
		JsonObject body = new JsonObject();
		switch (exchange.getRequestURI().getPath())
		{
			case "/circle/detail":
				body = detail(post, user, host);
				break;
			case "/circle/page":
				String page = "<html><head><title>" + post.get("title").getAsString() + "</title><script>function getNewsInfo(){"
						+ "window.JavascriptInterface.onJSClick(JSON.stringify({category:'newsinfo',title:'"
						+ post.get("title").getAsString() + "',image:'" + host + post.get("imageUrl").getAsString() + "',url:'"
						+ host + "circle/page?blog_id=" + post.get("blogId") + "'}));}</script></head><body><h1>"
						+ post.get("title").getAsString() + "</h1>\n<p>" + post.get("content").getAsString() + "</p></body></html>";
				StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
				return;
			case "/circle/comments":
				body = comments(params);
				break;
			case "/circle/comment/add":
				JsonObject comment = new JsonObject();
				comment.addProperty("comment_id", ++nextCommentId);
				comment.addProperty("sign_id", params.get("sign_id"));
				comment.addProperty("user_id", user);
				comment.addProperty("nickname", params.getOrDefault("token", "").replace("token-", ""));
				comment.addProperty("content", params.get("content"));
				comment.add("images", new JsonParser().parse(params.getOrDefault("images", "[]")));
				comments.add(comment);
				body.addProperty("comment_id", nextCommentId);
				break;
			case "/circle/comment/delete":
				for (int i = 0; i < comments.size(); i++)
				{
					JsonObject stored = comments.get(i).getAsJsonObject();
					if (stored.get("comment_id").getAsString().equals(params.get("comment_id")))
					{
						if (stored.get("user_id").getAsLong() != user)
						{
							StandInServer.sendApi(exchange, 403, "not your comment", null, null);
							return;
						}
						comments.remove(i);
						break;
					}
				}
				break;
			case "/circle/delete":
				if (post.get("userId").getAsLong() != user)
				{
					StandInServer.sendApi(exchange, 403, "not your post", null, null);
					return;
				}
				post.addProperty("deleted", true);
				break;
			case "/circle/action":
				marks.computeIfAbsent(post.get("blogId") + "|" + user, k -> new LinkedHashSet<Integer>())
						.add(Integer.parseInt(params.get("type")));
				break;
			case "/circle/report":
				marks.computeIfAbsent("report|" + post.get("blogId") + "|" + user, k -> new LinkedHashSet<Integer>())
						.add(Integer.parseInt(params.get("type")));
				break;
			default:
				StandInServer.sendApi(exchange, 404, "no such call", null, null);
				return;
		}
		StandInServer.sendApi(exchange, 200, "ok", body, null);
	}

	/** The post as this user sees it, with its comment count and the user's actions and reports. */
	private static JsonObject detail(JsonObject post, long user, String host)
	{
		JsonObject body = post.deepCopy();
		body.addProperty("canEdit", post.get("userId").getAsLong() == user);
		body.addProperty("shareUrl", host + "circle/page?blog_id=" + post.get("blogId"));
		body.addProperty("imageUrl", host + post.get("imageUrl").getAsString());
		body.addProperty("interestLogo", host + post.get("interestLogo").getAsString());
		if (post.has("images"))
		{
			JsonArray images = new JsonArray();
			post.getAsJsonArray("images").forEach(image -> images.add(host + image.getAsString()));
			body.add("images", images);
		}
		for (JsonElement bar : body.getAsJsonArray("navigationBars"))
		{
			bar.getAsJsonObject().addProperty("url", host + bar.getAsJsonObject().get("url").getAsString());
		}
		int count = 0;
		for (JsonElement comment : comments)
		{
			count += comment.getAsJsonObject().get("sign_id").getAsString().equals(post.get("blogId").getAsString()) ? 1 : 0;
		}
		body.addProperty("commentCount", count);
		JsonArray actions = new JsonArray();
		marks.getOrDefault(post.get("blogId") + "|" + user, new LinkedHashSet<Integer>()).forEach(actions::add);
		body.add("actions", actions);
		body.addProperty("reported", marks.containsKey("report|" + post.get("blogId") + "|" + user));
		return body;
	}

	/** The page's comments after last_id, psize of them; the hot ones too on the first page. */
	private static JsonObject comments(Map<String, String> params)
	{
		long lastId = Long.parseLong(params.getOrDefault("last_id", "0"));
		int size = Integer.parseInt(params.getOrDefault("psize", "5"));
		JsonArray page = new JsonArray();
		JsonArray hot = new JsonArray();
		for (JsonElement element : comments)
		{
			JsonObject comment = element.getAsJsonObject();
			if (!comment.get("sign_id").getAsString().equals(params.get("sign_id")))
			{
				continue;
			}
			if (comment.has("hot"))
			{
				if (lastId == 0)
				{
					hot.add(comment);
				}
			}
			else if (comment.get("comment_id").getAsLong() > lastId && page.size() < size)
			{
				page.add(comment);
			}
		}
		JsonObject body = new JsonObject();
		body.add("comments", page);
		body.add("hot", hot);
		return body;
	}
}
