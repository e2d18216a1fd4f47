/*
 * Runs UrlContentFetcher as a thread against StandInServer and checks the one Message it sends to
 * a main-looper Handler. On success what is 200, with the page text under "urlContent". On failure
 * what is -200. In both cases "from" carries the tag given with the handler.
 */
package com.veldania.souyue.ydypt.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldania.souyue.R;
import com.veldania.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlContentFetcherTest
{
	private final List<Message> messages = new ArrayList<Message>();
	private final String host = RuntimeEnvironment.getApplication().getString(R.string.server_host);

	/** Fetches url on the fetcher's own thread and returns the one message the main looper got. */
	private Message fetch(String url) throws Exception
	{
		StandInServer.ensureStarted(RuntimeEnvironment.getApplication());
		UrlContentFetcher fetcher = new UrlContentFetcher();
		fetcher.setUrl(url);
		fetcher.setHandlerAndFrom(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg)
			{
				// Copied with Message.obtain because the looper recycles msg after handleMessage
				// returns, which would clear its fields before the test reads them.
				messages.add(Message.obtain(msg));
			}
		}, "news");
		fetcher.start();
		// Waits up to 10 seconds for the fetch thread to end. Any message it sent stays queued
		// until the main looper is idled.
		fetcher.join(10000);
		// Delivers the queued message to handleMessage on the test thread, so messages is filled
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		return messages.get(0);
	}

	@Test
	public void thePageTextReachesTheHandler() throws Exception
	{
		Message msg = fetch(host + "files/page.html");
		assertEquals(200, msg.what);
		assertEquals("<p>line one</p><p>line two</p>", msg.getData().getString("urlContent"));
		assertEquals("news", msg.getData().getString("from"));
	}

	@Test
	public void aUrlWithoutSchemeIsFetchedOverHttp() throws Exception
	{
		Message msg = fetch(host.substring("http://".length()) + "files/page.html");
		assertEquals(200, msg.what);
	}

	@Test
	public void aMissingPageGivesMinus200() throws Exception
	{
		assertEquals(-200, fetch(host + "files/missing.html").what);
	}
}
