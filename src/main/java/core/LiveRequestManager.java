/*
 * Runs each live API request as a JSON POST on a shared pool of background threads and delivers
 * the outcome on the main thread. The URL is the server_host string resource followed by the
 * request's API path, and the body comes from buildParams. Only a reply that parseResponse accepts
 * reaches handleResponse. A ResponseStatusException passes its response to handleError, and any
 * other failure passes null.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldania.souyue.R;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.ResponseStatusException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends live API requests: POSTs buildParams() to the server_host setting plus getApiPath() off the
 * main thread, and hands the parsed reply, or the error, to the request on the main thread.
 */
public final class LiveRequestManager
{
	private static final LiveRequestManager instance = new LiveRequestManager();

	/**
	 * Threads are made as needed and reused when idle; as daemons they do not keep the process
	 * alive.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "live-request");
		t.setDaemon(true);
		return t;
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private LiveRequestManager()
	{
	}

	public static LiveRequestManager getInstance()
	{
		return instance;
	}

	public void sendRequest(Context context, final BaseRequest request)
	{
		// Built on the calling thread, so the context is not touched from the pool.
		final String url = context.getString(R.string.server_host) + request.getApiPath();
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				BaseResponse response = null;
				boolean parsed = false;
				try
				{
					response = request.parseResponse(post(url, request.buildParams()));
					parsed = true;
				}
				catch (ResponseStatusException e)
				{
					response = e.getResponse();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// response and parsed are reassigned above, so final copies are made for the
				// posted Runnable.
				final boolean ok = parsed;
				final BaseResponse result = response;
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (ok)
						{
							request.handleResponse(result);
						}
						else
						{
							request.handleError(result);
						}
					}
				});
			}
		});
	}

	private static String post(String url, String body) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(body.getBytes("UTF-8"));
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// An error HTTP status makes getInputStream throw, which sendRequest treats as a
			// failure with a null response.
			try (InputStream in = connection.getInputStream())
			{
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;)
				{
					bytes.write(buffer, 0, n);
				}
			}
			return bytes.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
