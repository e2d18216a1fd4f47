/*
 * Checks FileDownloader end to end against StandInServer. Each test starts a batch and waits for
 * its first callback. The shared events list then holds what the listener saw, so the assertions
 * check the values and the order they came in.
 */
package com.veldania.souyue.ydypt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldania.souyue.R;
import com.veldania.standin.StandInServer;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds file sizes (as Long) and callback names in the order they were added. One list serves
	 * every download in a test, so a second batch's entries follow the first's.
	 */
	private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());

	private static String url(String name) throws Exception
	{
		// Started before any URL is built, so every test that builds one has a server to reach.
		StandInServer.ensureStarted(RuntimeEnvironment.getApplication());
		return RuntimeEnvironment.getApplication().getString(R.string.server_host) + "files/" + name;
	}

	private static File file(File dir, String url)
	{
		// Builds the cache name the test expects FileDownloader to use: "cache_" followed by the
		// URL, percent-encoded in UTF-8. If the downloader names its files otherwise, File.length
		// gives 0 and the size checks fail.
		return new File(dir, "cache_" + URLEncoder.encode(url, StandardCharsets.UTF_8));
	}

	/** Runs one batch up to its first callback; onComplete notes the size each file has by then. */
	private void download(final File dir, final List<String> urls) throws Exception
	{
		// The count is one, so whichever callback comes first opens the latch.
		final CountDownLatch called = new CountDownLatch(1);
		new FileDownloader(dir.getPath(), urls, new FileDownloader.DownloadListener() {
			public void onComplete()
			{
				for (String url : urls)
					events.add(file(dir, url).length());
				events.add("complete");
				called.countDown();
			}

			public void onError()
			{
				events.add("error");
				called.countDown();
			}
		}).startDownloads();
		// Fails the test if neither callback arrives within 10 seconds.
		assertTrue(called.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void eachBatchLandsInTheFolderThenCompletes() throws Exception
	{
		File dir = new File(folder.getRoot(), "batch");
		download(dir, Arrays.asList(url("one.txt"), url("two.txt")));
		download(dir, Arrays.asList(url("two.txt")));
		// 11 is the byte length of "first file\n", checked below. The second batch reports two.txt
		// again at 12 bytes.
		assertEquals(Arrays.<Object>asList(11L, 12L, "complete", 12L, "complete"), events);
		assertEquals("first file\n", new String(Files.readAllBytes(file(dir, url("one.txt")).toPath()), "UTF-8"));
	}

	@Test
	public void aFailedUrlGivesOnErrorAndNoCompletion() throws Exception
	{
		download(folder.getRoot(), Arrays.asList(url("one.txt"), url("missing.txt")));
		// missing.txt fails, so the list holds only "error": no sizes and no "complete".
		assertEquals(Arrays.<Object>asList("error"), events);
	}
}
