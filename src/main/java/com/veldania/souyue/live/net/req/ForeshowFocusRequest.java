/*
 * Books or cancels a live preview. putUpdateParams sends the preview id and the operation type as
 * strings, and parseResponse maps the body object to LiveSeriesFocusInfo.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveSeriesFocusInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * 取消预约/预约直播的协议
 */
public final class ForeshowFocusRequest extends BaseRequest {

    private String apiPath = "live/pgc/user.foreshow.update.groovy";

    public ForeshowFocusRequest(int requestId, HttpCallback listener) {
        // The id passed in is not used; the base always gets 10030, which getRequestId then
        // returns.
        super(10030, listener);

    }

    @Override
    public final String getApiPath() {
        return apiPath;
    }

    /**
     * @param foreshowId	预告的Id
     * @param operType		操作类型
     */
    public final void putUpdateParams(long foreshowId, int operType) {
        putParam("foreshowId", String.valueOf(foreshowId));
        putParam("operType", String.valueOf(operType));
    }

    @Override
    public final BaseResponse parseResponse(String response)
            throws Exception {
        BaseResponse basic = super.parseResponse(response);
        JsonObject body = basic.getBodyJsonObject();
        // Uses plain gson, with no BaseDelegatedMod adapter.
        return gson.fromJson(body, LiveSeriesFocusInfo.class);
    }

}
