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

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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
