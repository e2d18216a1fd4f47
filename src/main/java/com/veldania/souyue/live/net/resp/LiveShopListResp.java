/*
 * A reply whose goods stay raw JsonObject rows, so a caller reads each item's fields by key.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * The goods shown in a live.
 */
public class LiveShopListResp extends BaseResponse
{
	private List<JsonObject> goodsList;

	public LiveShopListResp(JsonObject json)
	{
		super(json);
	}

	public List<JsonObject> getGoodsList()
	{
		return goodsList;
	}
}
