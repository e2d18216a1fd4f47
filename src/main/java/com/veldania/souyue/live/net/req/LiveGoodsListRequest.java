/*
 * Requests up to 20 goods for a host's live or preview and maps the body object to
 * LiveShopListResp with plain gson.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveShopListResp;

/**
 * 直播商品列表的协议
 */

public final class LiveGoodsListRequest extends BaseRequest {
	
	
	public LiveGoodsListRequest(int requestId, HttpCallback listener) {
		// The base always gets 10037; the requestId argument is not used.
		super(10037, listener);
	}

	@Override
	public final String getApiPath() {
		return "live/live.goods.list.groovy";
	}

	public final void putGoodsParams(String userId, String foreshowCode, String liveId) {
		putParam("hostUserId", userId);
		// foreshowCode is sent under the key foreshowId.
		putParam("foreshowId", foreshowCode);
		putParam("liveId", liveId);
		putParam("psize", 20);
	}
	
	@Override
	public final BaseResponse parseResponse(String response) throws Exception {
		BaseResponse basic = super.parseResponse(response);
		return gson.fromJson(basic.getBodyJsonObject(), LiveShopListResp.class);
	}
	
	
}
