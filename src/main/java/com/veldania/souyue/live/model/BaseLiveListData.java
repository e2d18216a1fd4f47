package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * A page of a live list: its live rows, and the foreshow rows shown ahead of them.
 */
public class BaseLiveListData extends BaseResponse
{
	private List<BaseDelegatedMod> liveList;
	private List<BaseDelegatedMod> foreshowList;

	/**
	 * This constructor only hands the JSON to BaseResponse; it fills neither list itself.
	 */
	public BaseLiveListData(JsonObject json)
	{
		super(json);
	}

	public List<BaseDelegatedMod> getLiveList()
	{
		return liveList;
	}

	public List<BaseDelegatedMod> getForeshowList()
	{
		return foreshowList;
	}
}
