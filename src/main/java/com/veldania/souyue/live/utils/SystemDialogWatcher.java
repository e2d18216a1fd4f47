/*
 * Holds a context, an intent filter for close-system-dialogs and screen-off broadcasts, and a
 * receiver type that sorts those broadcasts by action and by the reason extra. unregister detaches
 * the receiver from the context when one is set.
 */
package com.veldania.souyue.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class SystemDialogWatcher {

  public interface HomeKeyListener {
  }

  final class SystemDialogReceiver extends BroadcastReceiver {

    @Override public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
        String reason = intent.getStringExtra("reason");
        // Without a reason or a listener, handling falls through to the screen-off check.
        if (reason != null && listener != null) {
          if (!reason.equals("homekey")) {
            if (reason.equals("recentapps")) {
            }
          }
          return;
        }
      }
      if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        return;
      }
      return;
    }
  }

  private Context context;
  private HomeKeyListener listener;
  private IntentFilter filter;
  private SystemDialogWatcher.SystemDialogReceiver receiver;

  public SystemDialogWatcher(Context context) {
    this.context = context;
    // The same actions that onReceive checks.
    filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
  }

  public final void unregister() {
    // Only a set receiver is passed on; Context.unregisterReceiver throws IllegalArgumentException
    // for a receiver it does not hold.
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
  }
}
