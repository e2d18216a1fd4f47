/*
 * Looks up where a preview should lead. send builds the request with the preview id and hands it
 * to LiveRequestManager, and parseResponse reads liveStatus and the optional liveInfo from the
 * body into a LiveSkipResponse, whose status a caller can compare with the STATUS constants.
 */
package com.veldania.souyue.live.net.req;

import android.content.Context;

import com.google.gson.JsonElement;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

import core.LiveRequestManager;

/**
 * 直播跳转的协议
 */
public final class LiveSkipRequest extends BaseRequest {
    /**
     * Holds only the mapped info and status; it passes null as the JSON to BaseResponse.
     */
    public static class LiveSkipResponse extends BaseResponse {
        public static final int STATUS_COMMING = 2;
        public static final int STATUS_DELETE = 5;
        public static final int STATUS_END = 3;

        public static final int STATUS_LIVING = 1;

        public static final int STATUS_REPLAY = 4;

        LiveReviewInfo info;
        int status;

        public LiveSkipResponse(LiveReviewInfo liveInfo, int status) {
            super(null);
            this.info = liveInfo;
            this.status = status;
        }

        public LiveReviewInfo getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Private, so instances come only from send; the id passed in is not used, and the base gets
     * 23157.
     */
    private LiveSkipRequest(int requestId, HttpCallback listener) {
        super(23157, listener);
    }

    @Override
    public final String getApiPath() {
        return "live/live.foreshow.info.groovy";
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse basic = super.parseResponse(response);
        JsonElement body = basic.getBodyElement();
        LiveSkipResponse obj = null;

        // With no body, the method returns null.
        if (body != null) {

            int liveStatus = body.getAsJsonObject().get("liveStatus")
                    .getAsInt();
            LiveReviewInfo liveReviewInfo = null;
            // liveInfo is optional; without it, getInfo returns null while getStatus still holds
            // liveStatus.
            if (body.getAsJsonObject().has("liveInfo")) {
                JsonElement liveInfo = body.getAsJsonObject().get("liveInfo");
                liveReviewInfo = gson.fromJson(liveInfo, LiveReviewInfo.class);
            }

            obj = new LiveSkipResponse(liveReviewInfo, liveStatus);
        }
        return obj;
    }

    /**
     * 发送直播跳转的协议
     */
    public static final void send(Context context, int requestId,
                                  HttpCallback listener, String foreshowId) {
        // requestId is not used; the request always carries 23157.
        LiveSkipRequest request = new LiveSkipRequest(23157, listener);
        request.putParam("foreshowId", foreshowId);

        LiveRequestManager.getInstance().sendRequest(context, request);
    }
}
