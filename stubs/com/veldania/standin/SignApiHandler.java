package com.veldania.standin;

/*
 * Stand-in for the event sign-in server (SignApi/*): events and staff seeded from
 * stubs/data/signin.json, event times relative to now; check-ins and check-outs kept in memory.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SignApiHandler implements HttpHandler
{
	private static final long HOUR = 3600 * 1000L;

	private final JsonObject data;
	private final long loadedAt = System.currentTimeMillis();
	/** Check-in records by event id and user name. */
	private final Map<String, JsonObject> records = new HashMap<String, JsonObject>();

	SignApiHandler() throws IOException
	{
		data = StandInServer.readJson("signin.json").getAsJsonObject();
	}

	private static String time(long millis)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}

	private JsonObject event(String id)
	{
		for (JsonElement e : data.getAsJsonArray("events"))
		{
			if (e.getAsJsonObject().get("id").getAsString().equals(id))
			{
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject staff(String syname)
	{
		for (JsonElement s : data.getAsJsonArray("staff"))
		{
			if (s.getAsJsonObject().get("syname").getAsString().equals(syname))
			{
				return s.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean member(JsonObject event, String syname)
	{
		for (JsonElement m : event.getAsJsonArray("members"))
		{
			if (m.getAsString().equals(syname))
			{
				return true;
			}
		}
		return false;
	}

	/** The event as a user sees it: times, whether they organise it, and their sign state. */
	private JsonObject view(JsonObject event, String syname)
	{
		JsonObject view = new JsonObject();
		for (String key : new String[] {"id", "a_name", "a_desc", "a_address"})
		{
			view.add(key, event.get(key));
		}
		view.addProperty("a_start_time", time(loadedAt + event.get("start_hours").getAsLong() * HOUR));
		view.addProperty("a_end_time", time(loadedAt + event.get("end_hours").getAsLong() * HOUR));
		view.addProperty("isAuthor", event.get("author").getAsString().equals(syname) ? "1" : "0");
		JsonObject record = records.get(event.get("id").getAsString() + "|" + syname);
		view.addProperty("sign_status", record == null ? "0" : "1");
		view.addProperty("sign_out_status", record != null && record.has("sign_out_time") ? "1" : "0");
		if (record != null)
		{
			for (Map.Entry<String, JsonElement> field : record.entrySet())
			{
				view.add(field.getKey(), field.getValue());
			}
		}
		return view;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = StandInServer.params(exchange);
		String syname = params.getOrDefault("syname", "");
		JsonObject reply = new JsonObject();
		reply.addProperty("curr_time", time(System.currentTimeMillis()));
		JsonObject event = event(params.getOrDefault("aid", ""));
		if (path.endsWith("/activelists"))
		{
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("events"))
			{
				if (member(e.getAsJsonObject(), syname))
				{
					list.add(view(e.getAsJsonObject(), syname));
				}
			}
			reply.add("data", list);
		}
		else if (event == null)
		{
			reply.addProperty("code", "404");
		}
		else if (path.endsWith("/activedetail"))
		{
			reply.add("data", view(event, syname));
		}
		else if (path.endsWith("/signlists"))
		{
			JsonObject lists = new JsonObject();
			lists.addProperty("a_end_time", view(event, "").get("a_end_time").getAsString());
			lists.addProperty("curr_time", reply.get("curr_time").getAsString());
			lists.add("sign", new JsonArray());
			lists.add("unsign", new JsonArray());
			for (JsonElement m : event.getAsJsonArray("members"))
			{
				JsonObject person = view(event, m.getAsString());
				JsonObject staff = staff(m.getAsString());
				for (Map.Entry<String, JsonElement> field : staff.entrySet())
				{
					person.add(field.getKey(), field.getValue());
				}
				lists.getAsJsonArray(records.containsKey(event.get("id").getAsString() + "|" + m.getAsString()) ? "sign"
						: "unsign").add(person);
			}
			reply.add("data", lists);
		}
		else
		{
			reply.addProperty("code", sign(path.endsWith("/signin"), event, syname, params.getOrDefault("addr", "")));
		}
		StandInServer.sendApi(exchange, 200, "ok", null, reply);
	}

	/** Checks a member in, or out after checking in; "200" when done, "400" when not allowed. */
	private String sign(boolean in, JsonObject event, String syname, String address)
	{
		String key = event.get("id").getAsString() + "|" + syname;
		JsonObject record = records.get(key);
		long now = System.currentTimeMillis();
		boolean running = now >= loadedAt + event.get("start_hours").getAsLong() * HOUR
				&& now <= loadedAt + event.get("end_hours").getAsLong() * HOUR;
		if (!member(event, syname) || !running || (in ? record != null : record == null || record.has("sign_out_time")))
		{
			return "400";
		}
		if (in)
		{
			record = new JsonObject();
			record.addProperty("sign_time", time(now));
			record.addProperty("sign_address", address);
			records.put(key, record);
		}
		else
		{
			record.addProperty("sign_out_time", time(now));
			record.addProperty("sign_out_address", address);
		}
		return "200";
	}
}
