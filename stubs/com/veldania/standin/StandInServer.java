package com.veldania.standin;

/*
 * Stand-in server: takes the place of the app's servers (content, sign-in, live, ads, web tab
 * pages), which cannot be had here. It listens on 127.0.0.1 at the port of res/values server_host
 * and serves from memory and from the data files in stubs/data.
 */

import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldania.souyue.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer
{
	/** The data files, relative to the project folder that the tests and the start run in. */
	static final File DATA = new File("stubs/data");

	private static HttpServer server;

	private StandInServer()
	{
	}

	/**
	 * Starts the server once per JVM. A second class loader (another Robolectric sandbox) finds the
	 * port taken by the first and leaves it serving.
	 */
	public static synchronized void ensureStarted(Context context) throws IOException
	{
		if (server != null)
		{
			return;
		}
		int port = Uri.parse(context.getString(R.string.server_host)).getPort();
		try
		{
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		}
		catch (BindException alreadyServing)
		{
			return;
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", new FileHandler());
		server.createContext("/user/mineinfo", new MineInfoHandler());
		server.createContext("/interest/subscribe", new SubscribeHandler());
		server.createContext("/SignApi/", new SignApiHandler());
		server.createContext("/async/", server.createContext("/adapi/", new AdServerHandler()).getHandler());
		ContentApiHandler.register(server);
		FeedApiHandler.register(server);
		CircleApiHandler.register(server);
		InterestApiHandler.register(server);
		VideoApiHandler.register(server);
		server.createContext("/live/", new LiveApiHandler());
		server.createContext("/api/star/", new StarAppearanceHandler());
		server.start();
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/** The request's query and form parameters. */
	static Map<String, String> params(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
		Map<String, String> params = new HashMap<String, String>();
		for (String part : ((query == null ? "" : query) + "&" + form).split("&"))
		{
			int eq = part.indexOf('=');
			if (eq > 0)
			{
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Sends the API envelope {head: {status, statusMessage}, body} with more top-level fields. */
	static void sendApi(HttpExchange exchange, int status, String message, JsonElement body, JsonObject extra)
			throws IOException
	{
		JsonObject head = new JsonObject();
		head.addProperty("status", status);
		head.addProperty("statusMessage", message);
		JsonObject reply = extra == null ? new JsonObject() : extra;
		reply.add("head", head);
		reply.add("body", body == null ? JsonNull.INSTANCE : body);
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
	}

	static JsonElement readJson(String name) throws IOException
	{
		return new JsonParser().parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8"));
	}

	/** The signed-in user's "mine" page config, from stubs/data/mineinfo.json. */
	static final class MineInfoHandler implements HttpHandler
	{
		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			if (params(exchange).getOrDefault("token", "").isEmpty())
			{
				sendApi(exchange, 401, "not signed in", null, null);
				return;
			}
			JsonObject extra = new JsonObject();
			extra.add("mineInfo", readJson("mineinfo.json"));
			sendApi(exchange, 200, "ok", null, extra);
		}
	}

	/** Subscribes a user (by token) to a column, in InterestApiHandler's store; a second time answers 700. */
	static final class SubscribeHandler implements HttpHandler
	{
		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			Map<String, String> params = params(exchange);
			String token = params.getOrDefault("token", "");
			if (token.isEmpty())
			{
				sendApi(exchange, 401, "not signed in", null, null);
			}
			else if (!InterestApiHandler.subscribe(token, params.get("interest_id")))
			{
				sendApi(exchange, 700, "subscribed already", null, null);
			}
			else
			{
				sendApi(exchange, 200, "ok", null, null);
			}
		}
	}

	/** Serves the files under stubs/data/web by their path: the tab pages, images, downloads. */
	static final class FileHandler implements HttpHandler
	{
		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			String path = exchange.getRequestURI().getPath();
			File file = new File(new File(DATA, "web"), path);
			if (!file.isFile())
			{
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
				return;
			}
			String name = file.getName();
			String type = name.endsWith(".html") ? "text/html; charset=utf-8"
					: name.endsWith(".png") ? "image/png" : "application/octet-stream";
			send(exchange, 200, type, Files.readAllBytes(file.toPath()));
		}
	}
}
