/*
 * Fetches the details of one recorded session, looked up by liveId, foreshowId or both, and maps
 * the body onto LiveReviewStatusResp.
 */
package com.veldania.souyue.live.net.req;

import android.text.TextUtils;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveReviewStatusResp;

/**
 * 回顾（录播）信息
 */
public final class LiveRecordInfoRequest extends BaseRequest {
    public LiveRecordInfoRequest(int reqID, HttpCallback httpCallback) {
        super(10022, httpCallback);
    }

    @Override
    public final String getApiPath() {
        return "live/live.record.info.groovy";
    }


    public final void buildParams(String liveId, String foreshowId) {
        // Ids that are null, empty or "0" are skipped; if both are skipped, the request carries no
        // parameters.
        if (!TextUtils.isEmpty(liveId) && !"0".equalsIgnoreCase(liveId)) {
            putParam("liveId", liveId);
        }
        if (!TextUtils.isEmpty(foreshowId) && !"0".equalsIgnoreCase(foreshowId)) {
            putParam("foreshowId", foreshowId);
        }
    }

    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);
        // Gson fills the response's fields, such as the record URLs and split times, from body
        // keys with matching names.
        return gson.fromJson(response.getBodyJsonObject(), LiveReviewStatusResp.class);
    }
}
