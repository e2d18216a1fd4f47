/*
 * Static helpers build a reminder request and hand it to the shared LiveRequestManager. openRemind
 * and cancelRemind differ only in the operType they pass, 1 or 0.
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;

import core.LiveRequestManager;

/**
 * Books and cancels a foreshow's reminder on the path ForeshowFocusRequest uses, keeping the
 * caller's request id, which the reply comes back with.
 */
public final class LiveRequestSender {

    /**
     * No instances: every member is static.
     */
    private LiveRequestSender() {
    }

    public static void openRemind(Context context, int requestId, HttpCallback callback, String foreId) {
        send(context, new RemindRequest(requestId, callback, foreId, 1));
    }

    public static void cancelRemind(Context context, int requestId, HttpCallback callback, String foreId) {
        send(context, new RemindRequest(requestId, callback, foreId, 0));
    }

    /**
     * The single point that reaches LiveRequestManager, so both helpers go through the same sender
     * with the caller's Context.
     */
    private static void send(Context context, BaseRequest request) {
        LiveRequestManager.getInstance().sendRequest(context, request);
    }

    /** operType 1 books, 0 cancels. */
    private static final class RemindRequest extends BaseRequest {
        /**
         * Every parameter is put here, so a RemindRequest is complete once built and needs no
         * further setup before send.
         */
        RemindRequest(int requestId, HttpCallback callback, String foreshowId, int operType) {
            super(requestId, callback);
            putParam("foreshowId", foreshowId);
            // operType goes out as the text "1" or "0", not as an int like the other requests'
            // numeric parameters.
            putParam("operType", String.valueOf(operType));
        }

        @Override
        public String getApiPath() {
            return "live/pgc/user.foreshow.update.groovy";
        }
    }
}
