/*
 * Static logger that, once enabled, prints every message through Log.e whatever its level. It also
 * hands the message to LogWriter if the configured level's ordinal is at least the message
 * level's.
 */
package com.veldania.souyue.live.utils;

import android.util.Log;

import java.util.Calendar;

public final class SxbLog
{
  /**
   * Ordinals run from OFF 0 to INFO 4, so the default INFO writes every level and OFF writes none.
   */
  private static SxbLogLevel level = SxbLogLevel.INFO;
  private static boolean enabled = false;

  public static void info(String tag, String content)
  {
    if (enabled)
    {
      Log.e(tag, content);
      if (level.ordinal() >= SxbLogLevel.INFO.ordinal())
        LogWriter.write("I", tag, content, null);
    }
  }

  public static void log(String tag, String content)
  {
    info(tag, content);
  }

  public static void debug(String tag, String content)
  {
    if (enabled)
    {
      Log.e(tag, content);
      if (level.ordinal() >= SxbLogLevel.DEBUG.ordinal())
        LogWriter.write("D", tag, content, null);
    }
  }

  public static void warn(String tag, String content)
  {
    if (enabled)
    {
      Log.e(tag, content);
      if (level.ordinal() >= SxbLogLevel.WARN.ordinal())
        LogWriter.write("W", tag, content, null);
    }
  }

  public static void error(String tag, String content)
  {
    if (enabled)
    {
      Log.e(tag, content);
      if (level.ordinal() >= SxbLogLevel.ERROR.ordinal())
        LogWriter.write("E", tag, content, null);
    }
  }

  /**
   * Also prints the raw millisecond time under tag Test through Log.e, regardless of the enabled
   * flag.
   */
  public static String getTimeStamp()
  {
    long timestamp = System.currentTimeMillis();
    Log.e("Test", String.valueOf(timestamp));
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timestamp);
    // Minute, second and millisecond, unpadded, e.g. 5:7:42.
    return calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + ":" + calendar.get(Calendar.MILLISECOND);
  }

  /**
   * Declared order sets the ordinals the level checks compare, so reordering changes which
   * messages are written.
   */
  public static enum SxbLogLevel {
    OFF, ERROR, WARN, DEBUG, INFO;
  }
}
