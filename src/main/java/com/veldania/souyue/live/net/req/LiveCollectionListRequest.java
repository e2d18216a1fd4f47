/*
 * Requests one page of the user's collection list. buildParams fills a fixed page size of 10, the
 * user id and an optional sort cursor, getApiPath names the endpoint, and parseResponse maps the
 * base envelope's body onto LiveCollectionListResp.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveCollectionListResp;

/**
 * 我的收藏列表
 */
public final class LiveCollectionListRequest extends BaseRequest {
    public LiveCollectionListRequest(int reqID, HttpCallback httpCallback) {
        super(reqID, httpCallback);
    }

    @Override
    public final String getApiPath() {

        return "live/pgc/live.collection.list.groovy";
    }


    public final void buildParams(String userId, JsonObject sortInfo) {
        putParam("psize", 10);//每页条数
        putParam("userId", userId);
        // A null sortInfo is left out, so the request then carries only psize and userId;
        // otherwise the JsonObject is sent as its JSON text.
        if (sortInfo != null)
            putParam("sortInfo", sortInfo.toString());
    }


    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);
        // If the base parse returns null, this returns null too, so callers must check before
        // reading the page.
        return response != null ? gson.fromJson(response.getBodyElement(), LiveCollectionListResp.class) : null;
    }
}
