/*
 * Requests a page of comments on a recorded session, targeted by liveId, foreshowId or both, and
 * parses the body into LiveRecordCommentListInfos.
 */
package com.veldania.souyue.live.net.req;

import android.text.TextUtils;

import com.veldania.souyue.live.model.LiveRecordCommentListInfos;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

public final class LiveRecordCommentListRequest extends BaseRequest {
    public LiveRecordCommentListRequest(int reqID, HttpCallback httpCallback) {
        super(10034, httpCallback);
    }

    @Override
    public final String getApiPath() {

        return "live/live.record.comment.list.groovy";
    }


    public final void buildParams(String liveId, String foreshowId, String psize, String lastId) {
        // An id that is null, empty or "0" is left out. For example, liveId "0" with foreshowId
        // "88" sends only foreshowId, psize and lastId.
        if (!TextUtils.isEmpty(foreshowId) && !"0".equalsIgnoreCase(foreshowId)) {
            putParam("foreshowId", foreshowId);
        }
        if (!TextUtils.isEmpty(liveId) && !"0".equalsIgnoreCase(liveId))
            putParam("liveId", liveId);
        // The page size and the lastId cursor are always sent, as the caller's strings.
        putParam("psize", psize);
        putParam("lastId", lastId);
    }



    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse response = super.parseResponse(jsonResponse);

        return gson.fromJson(response.getBodyJsonObject(), LiveRecordCommentListInfos.class);
    }
}
