/*
 * Requests one page of the user's recorded-session list, ten per page, keyed by toUserId rather
 * than userId. The optional LiveSortInfo is serialized with Gson, and parseResponse reads the body
 * as a JSON object into LiveMyReviewListResp.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.model.LiveSortInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveMyReviewListResp;

/**
 * 我的回顾（录播）列表
 */
public final class LiveMyReviewListRequest extends BaseRequest {
    public LiveMyReviewListRequest(int reqID, HttpCallback httpCallback) {
        super(reqID, httpCallback);
    }

    @Override
    public final String getApiPath() {

        return "live/live.record.my.list.groovy";
    }


    public final void buildParams(String userId, LiveSortInfo sortInfo) {
        putParam("psize", 10);//每页条数
        putParam("toUserId", userId);
        // Without sortInfo the request sends only psize and toUserId.
        if (sortInfo != null)
            putParam("sortInfo", gson.toJson(sortInfo));
    }


    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);

        // Mapped from getBodyJsonObject, whereas the collection list maps from getBodyElement.
        return gson.fromJson(response.getBodyJsonObject(), LiveMyReviewListResp.class);
    }
}
