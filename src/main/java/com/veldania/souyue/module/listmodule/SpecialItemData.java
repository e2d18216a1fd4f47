package com.veldania.souyue.module.listmodule;

/**
 * A special-topic row: big image, date and the number who follow it.
 */
public class SpecialItemData extends BaseListData
{
	private String bigImgUrl;
	private long happenTime;
	/**
	 * focus here is an int count, unlike the focus list of the same name in CrouselItemBean.
	 */
	private int focus;

	public String getBigImgUrl()
	{
		return bigImgUrl;
	}

	public long getHappenTime()
	{
		return happenTime;
	}

	public int getFocus()
	{
		return focus;
	}
}
