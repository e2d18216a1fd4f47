/*
 * Fetches live push-stream details for one preview. buildParams sends foreshowId and userId to the
 * pgc info endpoint, and parseResponse maps the body object onto LivePushUrlResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LivePushUrlResp;

/**
 * 直播推流地址
 */
public final class LivePgcInfoRequest extends BaseRequest {
    public LivePgcInfoRequest(int reqID, HttpCallback httpCallback) {
        super(10034, httpCallback);
    }

    @Override
    public final String getApiPath() {
        return "live/pgc/live.pgc.info.groovy";
    }

    /**
     * @param userId      用户 id
     * @param foreshowId  预告id
     */
    public final void buildParams(String userId,String foreshowId) {
        // Both ids are sent as given, without the empty or "0" filtering that the record requests
        // apply.
        putParam("foreshowId",foreshowId);
        putParam("userId", userId);
    }

    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);
        return gson.fromJson(response.getBodyJsonObject(), LivePushUrlResp.class);
    }
}
