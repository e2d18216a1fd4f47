/*
 * Requests a page of value-ranked lives for a category and a target user. putValueParams and
 * putRandomTag fill the parameters, and parseResponse maps the decrypted body to a LiveValueBean
 * with hasMore copied from the head.
 */
package com.veldania.souyue.live.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveValueBean;

import core.UserSession;

public final class LiveValueRequest extends BaseRequest {

    private String apiPath = "live/pgc/value.live.list.groovy";

    public LiveValueRequest(int requestId, HttpCallback listener) {
        super(requestId, listener);
    }

    @Override
    public final String getApiPath() {
        return apiPath;
    }

    /**
     * 默认的页面大小为10个直播
     *
     * @param sortInfo
     *            排序的信息
     * @param categoryId
     *            分类的ID
     * @param targetUserId
     *            目标用户的ID
     */
    public final void putValueParams(JsonObject sortInfo, long categoryId, long targetUserId) {
        putParam("psize", 10);
        putParam("categoryId", categoryId);

        if (sortInfo != null) {
            // sortInfo is sent as JSON text in a string field, not as a nested object.
            putParam("sortInfo", gson.toJson(sortInfo));
        }

        // Setting userId here means buildParams keeps this value and only adds uid itself.
        putParam("userId", UserSession.getUserId());

        putParam("targetUserId", targetUserId);
    }

    /**
     * 随机的Tag,为空时不设置
     *
     * @param randomTag
     *            待设置的一个String标签
     */
    public final void putRandomTag(String randomTag) {
        if (!TextUtils.isEmpty(randomTag))
            putParam("randomTag", randomTag);
    }

    @Override
    public final BaseResponse parseResponse(String response)
            throws Exception {
        BaseResponse basic = super.parseResponse(response);
        JsonElement body = basic.getBodyElement();

        LiveValueBean ranks = null;

        // With no body, the method returns null instead of a LiveValueBean.
        if (body != null) {
            ranks = adapterGson.fromJson(body, LiveValueBean.class);
            ranks.setHasMore(basic.isHasMore());
        }
        return ranks;
    }

}
