/*
 * Holds the reply listing the user's circles and the circles recommended to them, both as lists of
 * RecommendInterestListBean. Each item also serves as a ThreeLineDescItem row.
 */
package com.veldania.souyue.activeshow.module;

import com.veldania.souyue.module.listmodule.BaseInvoke;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of request 13121: the user's circles and the circles recommended to them.
 */
public class MyCircleListBean implements Serializable
{
	/**
	 * Either list stays null if it was never filled, and the getters return the fields as they
	 * are.
	 */
	private List<RecommendInterestListBean> myInterestList;
	private List<RecommendInterestListBean> recommendInterestList;

	public List<RecommendInterestListBean> getMyInterestList()
	{
		return myInterestList;
	}

	public List<RecommendInterestListBean> getRecommendInterestList()
	{
		return recommendInterestList;
	}

	/** One circle, and whether the user has subscribed to it. */
	public static class RecommendInterestListBean implements ThreeLineDescItem, Serializable
	{
		private String srpId;
		/**
		 * A long, matching the interestId argument of InCommunityActivity.invoke.
		 */
		private long interestId;
		private String title;
		private String keyword;
		private String category;
		private String logo;
		/**
		 * hasSub is the only field with a setter; every other field keeps the value it was filled
		 * with.
		 */
		private boolean hasSub;
		private BaseInvoke invoke;

		public String getSrpId()
		{
			return srpId;
		}

		public long getInterestId()
		{
			return interestId;
		}

		@Override
		public String getTitle()
		{
			return title;
		}

		@Override
		public String getKeyword()
		{
			return keyword;
		}

		@Override
		public String getCategory()
		{
			return category;
		}

		@Override
		public String getLogo()
		{
			return logo;
		}

		@Override
		public boolean isHasSub()
		{
			return hasSub;
		}

		public void setHasSub(boolean hasSub)
		{
			this.hasSub = hasSub;
		}

		public BaseInvoke getInvoke()
		{
			return invoke;
		}
	}
}
