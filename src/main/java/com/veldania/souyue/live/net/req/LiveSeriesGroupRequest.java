/*
 * Requests one page of lives in a series. putSeriesParams sends the page size, the series id and
 * optional sort info, and parseResponse maps the body with adapterGson to LiveSeriesListResp,
 * carrying hasMore over from the head.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveSeriesListResp;

public final class LiveSeriesGroupRequest extends BaseRequest {
    private String apiPath = "live/pgc/value.live.group.list.groovy";

    public LiveSeriesGroupRequest(int requestId, HttpCallback listener) {
        super(requestId, listener);
    }

    @Override
    public final String getApiPath() {
        return apiPath;
    }

    /**
     *
     * @param numberSize 每页的数量
     * @param sortInfo 服务器给的Json对象
     * @param seriesId 系列的ID
     */
    public final void putSeriesParams(int numberSize, JsonObject sortInfo, long seriesId) {
        // Both numbers go as strings, e.g. numberSize 15 and seriesId 8 become "15" and "8".
        putParam("psize", String.valueOf(numberSize));
        putParam("liveSerieId", String.valueOf(seriesId));

        if (sortInfo != null) {
            putParam("sortInfo", gson.toJson(sortInfo));
        }
    }

    @Override
    public final BaseResponse parseResponse(String response)
            throws Exception {
        BaseResponse basic = super.parseResponse(response);
        LiveSeriesListResp obj = null;
        if (basic != null) {
            JsonElement body = basic.getBodyElement();
            obj = adapterGson.fromJson(body, LiveSeriesListResp.class);
            // The base parse read hasMore from the head, so it is copied onto the mapped list
            // here.
            obj.setHasMore(basic.isHasMore());
        }

        return obj;
    }

}
