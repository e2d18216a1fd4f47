/*
 * A Serializable bag of the fields a detail screen needs, filled through setters. Only url, title,
 * keyword and srpId can be read back through getters here.
 */
package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.List;

/**
 * The post a detail screen opens: its page, circle and what it shows.
 */
public class DetailItem implements Serializable
{
	private String keyword;
	private String srpId;
	private String url;
	private String id;
	private String category;
	private String channel;
	/**
	 * The setter stores the caller's list as given. The whole item serializes only if that list is
	 * itself serializable.
	 */
	private List<String> images;
	private String description;
	private String title;

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public void setImages(List<String> images)
	{
		this.images = images;
	}

	public void setDescription(String description)
	{
		this.description = description;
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

	public String getSrpId()
	{
		return srpId;
	}
}
