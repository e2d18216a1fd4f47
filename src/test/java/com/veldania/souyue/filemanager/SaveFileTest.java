package com.veldania.souyue.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest
{
	@Before
	public void mountStorage()
	{
		// LogFileUtils picks its root once: mounted storage is Robolectric's temp dir, not the host's /data.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void drain()
	{
		shadowOf(LogThreadHolder.thread.getLooper()).idle();
	}

	private static List<String> list(SaveType type)
	{
		String[] names = LogFileUtils.listLogFiles(type);
		return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
	}

	private static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void writesACrashToANewFileAndAppendsDebugEntriesToOneFile() throws Exception
	{
		List<String> before = list(SaveType.SAVE_CRASH_FILE_TYPE);
		new SaveFile("ignored", SaveType.SAVE_CRASH_FILE_TYPE).saveCrashLog("崩溃 trace");
		drain();
		List<String> crashes = list(SaveType.SAVE_CRASH_FILE_TYPE);
		crashes.removeAll(before);
		assertEquals(1, crashes.size());
		assertTrue(crashes.get(0).endsWith(".crash"));
		assertEquals("崩溃 trace", read(LogFileUtils.crashLogDir + crashes.get(0)));

		SaveFile debug = new SaveFile("debug.log", SaveType.SAVE_DEBUG_FILE_TYPE);
		debug.saveDebugLog("one ");
		debug.saveDebugLog("二 ");
		new SaveFile("debug.log", SaveType.SAVE_DEBUG_FILE_TYPE).saveDebugLog("three");
		drain();
		assertEquals("one 二 three", read(LogFileUtils.debugLogDir + "debug.log"));
		assertTrue(list(SaveType.SAVE_DEBUG_FILE_TYPE).contains("debug.log"));
	}

	@Test
	public void dropsTextItCannotWriteAndKeepsTheLogThreadWorking() throws Exception
	{
		assertNull(LogFileUtils.listLogFiles(null));
		try
		{
			new SaveFile(null, SaveType.SAVE_DEBUG_FILE_TYPE);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		List<String> crashes = list(SaveType.SAVE_CRASH_FILE_TYPE);
		new SaveFile("other.log", SaveType.SAVE_DEBUG_FILE_TYPE).saveCrashLog("lost");
		new SaveFile("other.log", SaveType.SAVE_CRASH_FILE_TYPE).saveDebugLog("lost");

		// A plain file where the debug file's folder should be: the file cannot be opened.
		new File(LogFileUtils.debugLogDir).mkdirs();
		new File(LogFileUtils.debugLogDir + "blocked").createNewFile();
		new SaveFile("blocked/x.log", SaveType.SAVE_DEBUG_FILE_TYPE).saveDebugLog("lost");
		new SaveFile("after.log", SaveType.SAVE_DEBUG_FILE_TYPE).saveDebugLog("kept");
		drain();
		assertEquals(crashes, list(SaveType.SAVE_CRASH_FILE_TYPE));
		assertEquals("", read(LogFileUtils.debugLogDir + "other.log"));
		assertFalse(LogFileUtils.fileExists(LogFileUtils.debugLogDir + "blocked/x.log"));
		assertEquals("kept", read(LogFileUtils.debugLogDir + "after.log"));
	}
}
