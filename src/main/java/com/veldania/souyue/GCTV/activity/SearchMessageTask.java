/*
 * Runnable that sends the search text to the activity's handler as a Message (what 0, obj the
 * text), so handleMessage processes it on that handler's thread.
 */
package com.veldania.souyue.GCTV.activity;

import android.os.Message;

final class SearchMessageTask implements Runnable {

    final String text;
    final GCTVSearchActivity.SearchTextWatcher watcher;

    SearchMessageTask(GCTVSearchActivity.SearchTextWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    public final void run() {
        Message message = new Message();
        message.what = 0;
        message.obj = this.text;
        this.watcher.activity.handler.sendMessage(message);
    }
}
