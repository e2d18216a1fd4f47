package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * 结束会议直播: the host ends the push of a foreshow, with the exit type and a reason.
 */
public final class LivePgcEndRequest extends BaseRequest {
    public LivePgcEndRequest(int reqID, HttpCallback httpCallback) {
        super(reqID, httpCallback);
    }

    @Override
    public final String getApiPath() {
        return "live/pgc/live.pgc.end.groovy";
    }

    /**
     * foreshowId is an int here, while other requests pass the same key as a String.
     */
    public final void buildParams(String userId, int foreshowId, int type, String reason) {
        putParam("userId", userId);
        putParam("foreshowId", foreshowId);
        putParam("type", type);
        putParam("reason", reason);
    }
}
