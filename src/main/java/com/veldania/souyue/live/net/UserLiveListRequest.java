/*
 * Requests one user's live list. It sends toUserId and a page size as strings plus optional sort
 * info, and returns the base parsed reply unchanged.
 */
package com.veldania.souyue.live.net;

import com.google.gson.Gson;
import com.veldania.souyue.live.model.LiveSortInfo;

public final class UserLiveListRequest extends BaseRequest {
    private String apiPath = "live/user.live.list.groovy";

    public UserLiveListRequest(int requestId, HttpCallback listener) {
        super(requestId, listener);

    }

    @Override
    public final String getApiPath() {
        return apiPath;
    }

    public final void putListParams(long toUserid, LiveSortInfo liveSortInfo) {
        putParam("toUserId", String.valueOf(toUserid));
        // pageSize goes as the string "10", unlike the int psize that other requests use.
        putParam("pageSize", "10");

        if (liveSortInfo != null) {
            putParam("sortInfo", new Gson().toJson(liveSortInfo));
        }
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        return super.parseResponse(response);
    }
}
