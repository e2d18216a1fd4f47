/*
 * A getter-and-setter holder for a subscription's category, title, keyword, srpId and image.
 * Unlike the other models here it is not Serializable, so it cannot go into an Intent extra as it
 * stands.
 */
package com.veldania.souyue.module;

/**
 * A circle the user has subscribed to, as the local store keeps it.
 */
public class SuberedItemInfo
{
	private String category;
	private String title;
	private String keyword;
	private String srpId;
	private String image;

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public String getSrpId()
	{
		return srpId;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}
}
