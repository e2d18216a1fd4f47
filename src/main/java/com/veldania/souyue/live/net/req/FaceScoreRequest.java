/*
 * Requests a face-score live list. putSortParams fixes the page size at 10 and adds sort info, and
 * parseResponse maps the body with adapterGson to BaseLiveListData, taking hasMore from the head.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

public final class FaceScoreRequest extends BaseRequest {
    private String apiPath = "live/face.score.live.list.groovy";

    public FaceScoreRequest(int requestId, HttpCallback listener) {
        super(requestId, listener);
    }

    @Override
    public final String getApiPath() {
        return apiPath;
    }

    /**
     * 默认的页面大小为10个直播
     *
     * @param sortInfo 排序的信息
     */
    public final void putSortParams(JsonObject sortInfo) {
        putParam("psize", 10);

        if (sortInfo != null) {
            // The sort object is sent as its JSON text, e.g. {"lastId":5} becomes a string field
            // holding that text.
            putParam("sortInfo", gson.toJson(sortInfo));
        }
    }

    @Override
    public final BaseResponse parseResponse(String response)
            throws Exception {
        BaseResponse basic = super.parseResponse(response);
        BaseLiveListData obj = null;
        if (basic != null) {
            JsonElement body = basic.getBodyElement();
            obj = adapterGson.fromJson(body, BaseLiveListData.class);
            // hasMore is copied because only the wrapper read it from the head.
            obj.setHasMore(basic.isHasMore());
        }

        return obj;
    }

}
