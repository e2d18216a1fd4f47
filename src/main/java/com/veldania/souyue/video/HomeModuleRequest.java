/*
 * Builds the POST request for a video home module list and turns its reply into a positional list
 * of focus, top and news items plus a footer bean. Callers set the parameters through putParams.
 * parse then reads the body of the response that the base class has already decoded.
 */
package com.veldania.souyue.video;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.net.ApiResponse;

import http.ApiRequest;
import http.BaseApiRequest;
import http.HttpListener;

import java.util.ArrayList;
import java.util.List;

public final class HomeModuleRequest extends BaseApiRequest {

	private String url = host + "mcp/info/module.data.groovy";

	public HomeModuleRequest(int id, HttpListener listener) {
		super(40023, listener);
	}

	@Override
	public final int getMethod() {
		return METHOD_POST;
	}

	@Override
	public final String getUrl() {
		return url;
	}
	
	/**
	 * 视频首页列表
	 * @param module_uuid
	 * @param signId
	 */
	public final void putParams(String module_uuid,String signId) {
		// These are fixed first-page values: lastId is 0 and the page size is 8.
		addParams("lastId", "0");// 首页加载更多
		addParams("module_uuid", module_uuid);
		addParams("module_type", "130");
		addParams("psize", "8");
		addParams("signId", signId);//首页 加载更多
	}

	@Override
	public final Object parse(ApiRequest request, String httpResult)
			throws Exception {
		ApiResponse respObject = (ApiResponse) super.parse(request, httpResult);
		// 获取异步任务类型
		int id = request.getRequestId();

		// Only request id 40023, the one set in the constructor, gets the list form; any other id
		// returns the base parse result.
		switch (id) {
		case 40023:
			List<VideoAboutResult> focusList = new Gson().fromJson(respObject.getBodyObject().getAsJsonArray("focusList"), new TypeToken<List<VideoAboutResult>>() {}.getType());
			List<VideoAboutResult> newList = new Gson().fromJson(respObject.getBodyObject().getAsJsonArray("newsList"), new TypeToken<List<VideoAboutResult>>() {}.getType());
			List<VideoAboutResult> topList = new Gson().fromJson(respObject.getBodyObject().getAsJsonArray("topList"), new TypeToken<List<VideoAboutResult>>() {}.getType());
			FootItemBean footView = new Gson().fromJson(respObject.getBodyObject().getAsJsonObject("footView"), new TypeToken<FootItemBean>() {}.getType());
			String mShowShortUrl = "shortUrl";
			
			// Callers read this list by index: 0 is focus, 1 is top, 2 is news (from the newsList
			// key), 3 is the fixed string and 4 is the footer.
			ArrayList<Object> response=new ArrayList<Object>();
			response.add(0,focusList);
			response.add(1,topList);
			response.add(2,newList);
			response.add(3,mShowShortUrl);
			response.add(4,footView);
			return response;
		}
		return super.parse(request, httpResult);
	}
	
}
