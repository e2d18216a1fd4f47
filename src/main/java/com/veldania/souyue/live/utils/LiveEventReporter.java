/*
 * Each report method passes a fixed dotted event id and a new empty map to report, so callers need
 * supply only a context.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;

import java.util.HashMap;

public final class LiveEventReporter
{
  public static void reportPublishButton(Context context)
  {
    report(context, "publish.button", new HashMap());
  }

  public static void reportTrailerClick(Context context) {
    report(context, "live.trailer.click", new HashMap());
  }

  public static void reportBespeakClick(Context context) {
    report(context, "live.bespeak.click", new HashMap());
  }

  public static void reportCreatePublish(Context context) {
    report(context, "live.create.publish", new HashMap());
  }

  public static void reportForenotice(Context context) {
    report(context, "live.forenotice", new HashMap());
  }

  /**
   * id must be non-null, since replaceAll is called on it and a null throws NullPointerException.
   */
  public static void report(Context context, String id, HashMap<String, String> maps)
  {
    id.replaceAll("\\.", "_");
  }
}
