/*
 * Answers the ad library's HTTP calls from JSON data read once in the constructor, choosing the
 * reply by the request path. The switch, init and reports paths need no signature. Every other
 * path must carry a valid sign; after that, adget and adflush return ads, and any remaining path,
 * such as the monitor URLs that init hands out, is stored as a report. Reports live in one shared
 * array guarded by its own lock, so the reports path can read back what monitor calls wrote.
 */
package com.veldania.standin;

/*
 * Stand-in for the ad server of the ad library (com.veldania.juli): the splash switch per app
 * name, the monitor list, signed reports (kept per action, and read back at adapi/reports),
 * adget and adflush, from stubs/data/ads.json. Replies are {code, msg, body}.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class AdServerHandler implements HttpHandler
{
	/**
	 * These are the actions that init builds monitor URLs for; when one of those URLs is called,
	 * its last path segment becomes the recorded action.
	 */
	private static final String[] REPORTS = {"openapp", "closeapp", "adshow", "adclick", "addownload"};

	private final JsonObject data;
	/** The reports received, in order. */
	private final JsonArray reports = new JsonArray();

	AdServerHandler() throws IOException
	{
		data = StandInServer.readJson("ads.json").getAsJsonObject();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = StandInServer.params(exchange);
		// Built from the port the request arrived on, so every URL returned in a reply points back
		// at this server.
		String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
		if (path.equals("/async/adSwitch"))
		{
			JsonElement on = data.getAsJsonObject("switches").get(params.getOrDefault("pfappname", ""));
			// Code 1 only when the app name's switch value is exactly 1; an unknown or missing
			// name gives 0, which reply labels off.
			reply(exchange, on != null && on.getAsInt() == 1 ? 1 : 0, null);
		}
		else if (path.equals("/adapi/init"))
		{
			JsonArray monitors = new JsonArray();
			for (String action : REPORTS)
			{
				JsonObject monitor = new JsonObject();
				monitor.addProperty("action", action);
				monitor.addProperty("url", host + "adapi/monitor/" + action);
				monitors.add(monitor);
			}
			reply(exchange, 1, monitors);
		}
		else if (path.equals("/adapi/reports"))
		{
			JsonArray found = new JsonArray();
			synchronized (reports)
			{
				for (JsonElement report : reports)
				{
					// A request without an action parameter matches no report and gets an empty
					// array.
					if (report.getAsJsonObject().get("action").getAsString().equals(params.get("action")))
					{
						found.add(report);
					}
				}
			}
			reply(exchange, 1, found);
		}
		else if (!signed(exchange))
		{
			StandInServer.send(exchange, 403, "text/plain", "bad sign".getBytes("UTF-8"));
		}
		else if (path.equals("/adapi/adget"))
		{
			reply(exchange, 1, ads(host, params.get("ad_format")));
		}
		else if (path.equals("/adapi/adflush"))
		{
			reply(exchange, 1, flush(host, params));
		}
		else
		{
			// Any other signed path, for example /adapi/monitor/adshow, is kept as a report with
			// action adshow.
			record(path, params);
			reply(exchange, 1, null);
		}
	}

	private static void reply(HttpExchange exchange, int code, JsonElement body) throws IOException
	{
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", code == 1 ? "ok" : "off");
		reply.add("body", body);
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
	}

	/** The sign is the MD5 of the decoded query before it, with "&secret=" and the app's secret. */
	private boolean signed(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		// lastIndexOf means everything after the final &sign= is taken as the sign; with no query
		// or no sign the request is refused.
		int at = query == null ? -1 : query.lastIndexOf("&sign=");
		if (at < 0)
		{
			return false;
		}
		String signed = URLDecoder.decode(query.substring(0, at), "UTF-8");
		JsonElement secret = data.getAsJsonObject("apps").get(StandInServer.params(exchange).get("sdk_id"));
		// The sign itself is compared undecoded, and 6 skips "&sign=". Example: raw query
		// a=1&sdk_id=x&sign=S passes only if S equals the MD5 of a=1&sdk_id=x&secret= followed by
		// app x's secret; an unknown sdk_id always fails.
		return secret != null && md5(signed + "&secret=" + secret.getAsString()).equals(query.substring(at + 6));
	}

	private static String md5(String text)
	{
		try
		{
			// %032x puts back the leading zeros that BigInteger drops, so the hex is always 32
			// characters.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		}
		catch (NoSuchAlgorithmException | IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private void record(String path, Map<String, String> params)
	{
		JsonObject report = new JsonObject();
		report.addProperty("action", path.substring(path.lastIndexOf('/') + 1));
		report.addProperty("url", path);
		for (String key : new String[] {"ad_app_id", "trans_id", "ad_format", "guid"})
		{
			// A parameter missing from the request is stored as JSON null.
			report.addProperty(key, params.get(key));
		}
		synchronized (reports)
		{
			reports.add(report);
		}
	}

	/** The ads of a format, their image and click URLs on this server. */
	private JsonArray ads(String host, String format)
	{
		JsonArray ads = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("ads"))
		{
			// Copied so that prefixing the host never changes the loaded data; without the copy,
			// each request would add the prefix again.
			JsonObject ad = e.getAsJsonObject().deepCopy();
			if (ad.get("ad_format").getAsString().equals(format))
			{
				ad.addProperty("img_url", host + ad.get("img_url").getAsString());
				ad.addProperty("event_url", host + ad.get("event_url").getAsString());
				ads.add(ad);
			}
		}
		return ads;
	}

	/** The ads of the format to cache, and the sent ids split into expired and still running. */
	private JsonObject flush(String host, Map<String, String> params)
	{
		JsonArray ads = ads(host, params.get("ad_format"));
		JsonObject flush = new JsonObject();
		flush.add("flush_ad", ads);
		String sent = params.get("ad_app_id");
		// Without ad_app_id, the reply holds only flush_ad.
		if (sent != null)
		{
			JsonArray expired = new JsonArray();
			JsonArray unexpired = new JsonArray();
			// Example: ad_app_id 3_7, where only ad 3 has this format, gives unexpired [3] and
			// expired [7]; a non-numeric id makes Integer.valueOf throw.
			for (String id : sent.split("_"))
			{
				boolean running = false;
				for (JsonElement ad : ads)
				{
					running |= ad.getAsJsonObject().get("ad_app_id").getAsString().equals(id);
				}
				(running ? unexpired : expired).add(Integer.valueOf(id));
			}
			flush.add("expired_id", expired);
			flush.add("unexpired_id", unexpired);
		}
		return flush;
	}
}
