package com.veldania.standin;

/*
 * Stand-in for the content API's star appearance lives (/api/star/appearance): the lives of a star
 * by its id, seeded from stubs/data/starlive.json, PAGE of them after the row whose id is lastId
 * ("0": from the first). A row's url path becomes a URL of this server.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

final class StarAppearanceHandler implements HttpHandler
{
	private static final int PAGE = 10;

	private final JsonObject stars;

	StarAppearanceHandler() throws IOException
	{
		stars = StandInServer.readJson("starlive.json").getAsJsonObject();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = StandInServer.params(exchange);
		JsonArray lives = stars.getAsJsonArray(params.getOrDefault("starId", ""));
		if (lives == null)
		{
			StandInServer.sendApi(exchange, 404, "no such star", null, null);
			return;
		}
		String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
		long lastId = Long.parseLong(params.getOrDefault("lastId", "0"));
		boolean after = lastId == 0;
		JsonArray page = new JsonArray();
		for (JsonElement live : lives)
		{
			JsonObject row = live.getAsJsonObject();
			if (after && page.size() < PAGE)
			{
				JsonObject copy = row.deepCopy();
				copy.addProperty("url", host + row.get("url").getAsString());
				page.add(copy);
			}
			after |= row.get("id").getAsLong() == lastId;
		}
		StandInServer.sendApi(exchange, 200, "ok", page, null);
	}
}
