/*
 * Deletes a recorded session. One of two buildDeleteParams overloads fills the ids, getApiPath
 * returns the path held in the instance field, and parseResponse maps the body onto
 * LiveStatusResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveStatusResp;

/**
 * 删除录播请求
 */
public final class LiveRecordDeleteRequest extends BaseRequest {
    /**
     * Nothing in this class reassigns the field, so every request goes to this endpoint.
     */
    private String path = "live/live.record.del.groovy";

    public LiveRecordDeleteRequest(int reqID, HttpCallback httpCallback) {
        super(10021, httpCallback);
    }

    @Override
    public final String getApiPath() {
        return path;
    }

    /**
     * 删除录播
     *
     * @param userId 用户 id
     * @param liveId 直播 id
     */
    public final void buildDeleteParams(String userId, String liveId) {
        putParam("userId", userId);
        putParam("liveId", liveId);
    }


    /**
     * 删除录播
     *
     * @param userId     用户 id
     * @param liveId     直播 id
     * @param foreshowId 预告 id
     */
    public final void buildDeleteParams(String userId, String liveId, String foreshowId) {
        // Same as the two-argument form with foreshowId added. foreshowId is sent without any
        // empty or "0" check.
        putParam("userId", userId);
        putParam("liveId", liveId);
        putParam("foreshowId", foreshowId);
    }

    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);
        return gson.fromJson(response.getBodyJsonObject(), LiveStatusResp.class);
    }
}
