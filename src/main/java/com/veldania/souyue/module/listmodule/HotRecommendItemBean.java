/*
 * Row for viewType 90, whose recommendList Gson fills with community entries; it stays null when
 * the reply omits it.
 */
package com.veldania.souyue.module.listmodule;

import com.veldania.souyue.activeshow.module.CommunityBean;

import java.util.List;

/**
 * A row of recommended communities.
 */
public class HotRecommendItemBean extends BaseListData
{
	private List<CommunityBean.MyCommunityListBean> recommendList;

	public List<CommunityBean.MyCommunityListBean> getRecommendList()
	{
		return recommendList;
	}
}
