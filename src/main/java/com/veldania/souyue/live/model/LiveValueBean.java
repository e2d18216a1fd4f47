/*
 * A value list page as a reply: rows typed only as BaseDelegatedMod and a category list, each read
 * back through a getter.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.List;

/**
 * A page of the value list, with its categories.
 */
public class LiveValueBean extends BaseResponse
{
	private List<BaseDelegatedMod> liveList;
	private List<LiveCategroyListBean> categoryList;

	public LiveValueBean(JsonObject json)
	{
		super(json);
	}

	public List<BaseDelegatedMod> getLiveList()
	{
		return liveList;
	}

	public List<LiveCategroyListBean> getCategoryList()
	{
		return categoryList;
	}

	/**
	 * One category of the list: the number that identifies it (cateId) and the name shown for it.
	 */
	public static class LiveCategroyListBean
	{
		private int cateId;
		private String category;

		public int getCateId()
		{
			return cateId;
		}

		public String getCategory()
		{
			return category;
		}
	}
}
