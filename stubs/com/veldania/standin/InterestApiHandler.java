package com.veldania.standin;

/*
 * Stand-in for the circle subscription server: the circles of stubs/data/circles.json and, in
 * memory, the circles each user has subscribed to (seeded there for a few users). interest/mine
 * (request 13121, by userId) answers the user's circles and the circles sharing a category with
 * them, each with hasSub; interest/subscribe (13013, by token and interest_id, StandInServer's
 * SubscribeHandler) and interest/cancel (13015, by token and srpId) change them. A user is named
 * by id or by token, both derived from the user name as the sign-in stand-in derives them.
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
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class InterestApiHandler implements HttpHandler
{
	private static JsonArray circles;
	/** The interest ids each user has subscribed to, by user id. */
	private static final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();

	static void register(HttpServer server) throws IOException
	{
		JsonObject data = StandInServer.readJson("circles.json").getAsJsonObject();
		circles = data.getAsJsonArray("circles");
		for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("subscriptions").entrySet())
		{
			for (JsonElement srpId : user.getValue().getAsJsonArray())
			{
				of(idOfName(user.getKey())).add(circle(srpId.getAsString()).get("interestId").getAsString());
			}
		}
		InterestApiHandler handler = new InterestApiHandler();
		server.createContext("/interest/mine", handler);
		server.createContext("/interest/cancel", handler);
	}

	private static String idOfName(String name)
	{
		return String.valueOf(Math.abs(name.hashCode()));
	}

	/** The user of a sign-in token ("token-" and the name). */
	private static String idOfToken(String token)
	{
		return token.startsWith("token-") ? idOfName(token.substring("token-".length())) : token;
	}

	private static Set<String> of(String userId)
	{
		return subscriptions.computeIfAbsent(userId, id -> new LinkedHashSet<String>());
	}

	private static JsonObject circle(String srpId)
	{
		for (JsonElement circle : circles)
		{
			if (circle.getAsJsonObject().get("srpId").getAsString().equals(srpId))
			{
				return circle.getAsJsonObject();
			}
		}
		return null;
	}

	/** Subscribes the token's user to the interest; false when subscribed already. */
	static synchronized boolean subscribe(String token, String interestId)
	{
		return of(idOfToken(token)).add(interestId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		synchronized (InterestApiHandler.class)
		{
			Map<String, String> params = StandInServer.params(exchange);
			JsonObject body = new JsonObject();
			if (exchange.getRequestURI().getPath().equals("/interest/mine"))
			{
				String userId = params.getOrDefault("userId", "0");
				if (userId.equals("0") || userId.isEmpty())
				{
					StandInServer.sendApi(exchange, 401, "not signed in", null, null);
					return;
				}
				Set<String> mine = of(userId);
				Set<String> categories = new HashSet<String>();
				for (JsonElement circle : circles)
				{
					if (mine.contains(circle.getAsJsonObject().get("interestId").getAsString()))
					{
						categories.add(circle.getAsJsonObject().get("category").getAsString());
					}
				}
				String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
				JsonArray myInterestList = new JsonArray();
				JsonArray recommendInterestList = new JsonArray();
				for (JsonElement element : circles)
				{
					JsonObject circle = element.getAsJsonObject().deepCopy();
					boolean hasSub = mine.contains(circle.get("interestId").getAsString());
					circle.addProperty("hasSub", hasSub);
					circle.addProperty("logo", host + circle.get("logo").getAsString());
					if (hasSub)
					{
						myInterestList.add(circle);
					}
					if (categories.contains(circle.get("category").getAsString()))
					{
						recommendInterestList.add(circle);
					}
				}
				body.add("myInterestList", myInterestList);
				body.add("recommendInterestList", recommendInterestList);
			}
			else
			{
				String token = params.getOrDefault("token", "");
				if (token.isEmpty())
				{
					StandInServer.sendApi(exchange, 401, "not signed in", null, null);
					return;
				}
				JsonObject circle = circle(params.get("srpId"));
				boolean removed = circle != null && of(idOfToken(token)).remove(circle.get("interestId").getAsString());
				body.addProperty("result", removed ? 200 : 404);
			}
			StandInServer.sendApi(exchange, 200, "ok", body, null);
		}
	}
}
