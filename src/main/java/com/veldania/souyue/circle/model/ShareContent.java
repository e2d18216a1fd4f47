package com.veldania.souyue.circle.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page shared into a circle: its link, title, images and the circle it comes from.
 */
public class ShareContent implements Serializable
{
	/**
	 * CircleHelper.shareToCircle passes the whole object as the share extra, so it and its images
	 * list must stay Serializable.
	 */
	private String title;
	private String brief;
	private List<String> images;
	private String keyword;
	private String srpId;
	/**
	 * newsUrl is the only field with a getter; the rest can only be set.
	 */
	private String newsUrl;
	private String channel;
	private int textType;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	public void setImages(List<String> images)
	{
		this.images = images;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}

	public String getNewsUrl()
	{
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl)
	{
		this.newsUrl = newsUrl;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	/** 1: the share is a link with text. */
	public void setTextType(int textType)
	{
		this.textType = textType;
	}
}
