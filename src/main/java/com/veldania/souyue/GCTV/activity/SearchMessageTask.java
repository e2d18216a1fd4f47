package com.veldania.souyue.GCTV.activity;

import android.os.Message;

/**
 * Hands the text to the activity's handler as message 0, where the handler acts on it.
 */
final class SearchMessageTask implements Runnable {

    final String after;
    final GCTVSearchActivity.SearchTextWatcher outer;

    SearchMessageTask(GCTVSearchActivity.SearchTextWatcher outer, String after) {
        this.outer = outer;
        this.after = after;
    }

    public final void run() {
        Message message = new Message();
        message.what = 0;
        message.obj = this.after;
        this.outer.activity.handler.sendMessage(message);
    }
}
