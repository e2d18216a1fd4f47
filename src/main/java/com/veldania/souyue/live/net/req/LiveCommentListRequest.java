/*
 * Asks the meeting comment endpoint for one page of messages. Gson then maps the body of the
 * parsed reply into LiveCommentListInfos.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.model.LiveCommentListInfos;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

/**
 * A meeting's messages before lastId ("0" for the newest), with its room, host and stream.
 */
public final class LiveCommentListRequest extends BaseRequest {
    public LiveCommentListRequest(int reqID, HttpCallback httpCallback) {
        super(reqID, httpCallback);
    }

    @Override
    public final String getApiPath() {
        return "live/live.meeting.comment.list.groovy";
    }

    /**
     * The constructor puts no parameters, so these three come only from here. The page size is
     * passed as text, not fixed like the list requests' PAGE_SIZE.
     */
    public final void buildParams(String foreshowId, String psize, String lastId) {
        putParam("foreshowId", foreshowId);
        putParam("psize", psize);
        putParam("lastId", lastId);
    }

    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        // The base parse runs first, and Gson maps only its body object, so LiveCommentListInfos
        // fields come from the body, not the envelope.
        BaseResponse response = super.parseResponse(jsonResponse);
        return gson.fromJson(response.getBodyJsonObject(), LiveCommentListInfos.class);
    }
}
