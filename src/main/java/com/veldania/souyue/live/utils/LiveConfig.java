/*
 * Static settings shared across the module, read and written directly by other code; the volatile
 * fields make a write on one thread visible to readers on other threads.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;

public final class LiveConfig
{
  public static int sdkAppIdTest = 0;

  public static int sdkAppIdPreRelease = 0;

  public static int sdkAppIdRelease = 0;

  public static int accountType = 0;
  public static volatile String videoFilePath = "/sdcard/123.yuv";

  public static volatile int videoWidth = 320;
  public static volatile int videoHeight = 240;
  public static volatile int videoRotation = 0;

  public static volatile String audioDir = "/sdcard/123";
  public static volatile String audioFileName = "1.pcm";
  public static volatile String pcmFileName = "1.pcm";
  public static volatile int sampleRate = 16000;
  public static volatile int channelCount = 1;
  public static volatile long startTimestamp = 0L;

  /**
   * Environment 0 maps to the test id, 3 to the pre-release id, and every other value, including
   * 1, 2 and 4, to the release id; getEnvironment throws if its resource is missing or not a
   * number.
   */
  public static int getSdkAppId(Context context)
  {
    int sdkAppId;
    switch (PayEnvironment.getEnvironment(context)) {
    case 0:
      sdkAppId = sdkAppIdTest;
      break;
    case 3:
      sdkAppId = sdkAppIdPreRelease;
      break;
    default:
      sdkAppId = sdkAppIdRelease;
    }

    return sdkAppId;
  }
}
