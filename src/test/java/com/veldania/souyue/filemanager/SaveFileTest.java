/*
 * Robolectric tests of SaveFile writing crash and debug logs into the directories that
 * LogFileUtils names, with the writes run on the looper of LogThreadHolder's thread. Each test
 * queues writes and then idles that looper through waitForWrites before reading the files back, so
 * the assertions see finished writes.
 */
package com.veldania.souyue.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest
{
	@Before
	public void mountStorage() throws Exception
	{
		// LogFileUtils reads the storage state once; mounted keeps the logs in Robolectric's temp dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The debug directory must exist before a test writes its seed file into it.
		Files.createDirectories(Paths.get(LogFileUtils.debugLogDir));
	}

	private static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	private static void waitForWrites()
	{
		// Runs every task queued on the log thread's looper, so the files are written by the time
		// it returns.
		shadowOf(LogThreadHolder.thread.getLooper()).idle();
	}

	@Test
	public void writesACrashFileAndAppendsToTheDebugLog() throws Exception
	{
		// The file starts with old;, which shows that the later writes append to it rather than
		// replace it.
		Files.write(Paths.get(LogFileUtils.debugLogDir, "app.log"), "old;".getBytes(StandardCharsets.UTF_8));
		// The name given for a crash log is not used, since the one file listed ends in .crash.
		new SaveFile("ignored", SaveType.SAVE_CRASH_FILE_TYPE).saveCrashLog("崩溃 at main");
		SaveFile debug = new SaveFile("app.log", SaveType.SAVE_DEBUG_FILE_TYPE);
		debug.saveDebugLog("one;");
		debug.saveDebugLog("two;");
		waitForWrites();

		String[] crashes = LogFileUtils.listLogFiles(SaveType.SAVE_CRASH_FILE_TYPE);
		assertEquals(1, crashes.length);
		assertTrue(crashes[0].endsWith(".crash"));
		assertEquals("崩溃 at main", read(LogFileUtils.crashLogDir + crashes[0]));
		assertTrue(Arrays.asList(LogFileUtils.listLogFiles(SaveType.SAVE_DEBUG_FILE_TYPE)).contains("app.log"));
		assertEquals("old;one;two;", read(LogFileUtils.debugLogDir + "app.log"));
	}

	@Test
	public void debugLogReopensItsFileAfterAFailedWrite() throws Exception
	{
		// Writes to /dev/full fail with "No space left on device".
		Path log = Paths.get(LogFileUtils.debugLogDir, "full.log");
		// The link makes the file the constructor opens fail on write; deleting the link before
		// the next write lets the reopen create a regular file that holds only kept;.
		Files.createSymbolicLink(log, Paths.get("/dev/full"));
		SaveFile debug = new SaveFile("full.log", SaveType.SAVE_DEBUG_FILE_TYPE);
		waitForWrites();
		Files.delete(log);
		debug.saveDebugLog("lost;");
		waitForWrites();
		debug.saveDebugLog("kept;");
		waitForWrites();
		assertEquals("kept;", read(log.toString()));
	}
}
