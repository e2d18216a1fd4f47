package com.veldania.souyue.activeshow.module;

import com.veldania.souyue.module.listmodule.BaseInvoke;

import java.io.Serializable;

/**
 * Communities (circles) as the lists show them.
 */
public class CommunityBean implements Serializable
{
	/** One community: its name, logo and where a tap leads. */
	public static class MyCommunityListBean implements Serializable
	{
		private String title;
		private String image;
		private BaseInvoke invoke;

		public String getTitle()
		{
			return title;
		}

		public String getImage()
		{
			return image;
		}

		public BaseInvoke getInvoke()
		{
			return invoke;
		}
	}

	/** One banner of a community's carousel: its image and the image's width to height, times 100. */
	public static class CarouselImageListBean implements Serializable
	{
		/**
		 * For example 150 means a 3:2 image, so a banner 900 pixels wide is 600 high.
		 */
		private int imgRatio;
		private String bigImgUrl;

		public int getImgRatio()
		{
			return imgRatio;
		}

		public String getBigImgUrl()
		{
			return bigImgUrl;
		}
	}
}
