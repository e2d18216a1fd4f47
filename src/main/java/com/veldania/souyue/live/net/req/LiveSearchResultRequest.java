package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveSearchResultResp;

/**
 * 搜索结果页
 */
public final class LiveSearchResultRequest extends BaseRequest {
    public LiveSearchResultRequest(int reqID, HttpCallback httpCallback) {
        super(10039, httpCallback);
    }

    @Override
    public final String getApiPath() {

        return "live/live.search.result.groovy";
    }


    public final void buildParams(String keyword, JsonObject sortInfo) {
        putParam("keyword", keyword);
        // Search pages hold 20 items, twice the size of the other lists.
        putParam("psize", 20);//每页条数
        if (sortInfo != null) {
            // The sort cursor is sent only when given.
            putParam("sortInfo", gson.toJson(sortInfo));
        }

    }


    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);
        LiveSearchResultResp result = null;
        // Returns null when the envelope does not parse or has no body; otherwise the envelope's
        // hasMore flag is copied onto the result so callers can read paging state from it.
        if (response != null) {
            result = gson.fromJson(response.getBodyElement(), LiveSearchResultResp.class);
            if (result != null) {
                result.setHasMore(response.isHasMore());
            }
        }
       return  result;
    }
}
