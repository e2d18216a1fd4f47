/*
 * Sends optional sort info to the foreshow list endpoint and maps the reply body with adapterGson
 * to BaseLiveListData, copying hasMore from the head.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;

public final class ForeshowListRequest extends BaseRequest {
	  private String apiPath = "live/pgc/user.foreshow.list.groovy";
	
	public ForeshowListRequest(int requestId, HttpCallback listener) {
		super(requestId, listener);
	
	}

	@Override
	public final String getApiPath() {
        return apiPath;
	}
	
    /**
     * @param sortInfo 排序的信息
     */
    public final void putSortParams(JsonObject sortInfo) {

        // No page size is set here, unlike FaceScoreRequest; only sortInfo is sent, as JSON text,
        // and only when given.
        if (sortInfo != null) {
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
            // hasMore comes from the wrapper, since it was read from the head, not the body.
            obj.setHasMore(basic.isHasMore());
        }

        return obj;
    }
}
