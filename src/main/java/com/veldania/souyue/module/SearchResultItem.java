/*
 * A Serializable holder filled through setters. image is the only field with a getter here. It
 * returns the stored list itself, so changes made to it show in the item.
 */
package com.veldania.souyue.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An item that a page or a search hands on to the screen that opens it.
 */
public class SearchResultItem implements Serializable
{
	private String title;
	private String keyword;
	private String srpId;
	private String md5;
	private String url;
	/**
	 * Typed as ArrayList, which is serializable, so the item still serializes after images are
	 * set.
	 */
	private ArrayList<String> image;
	private String description;
	private String callback;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public ArrayList<String> image()
	{
		return image;
	}

	public void setImage(ArrayList<String> image)
	{
		this.image = image;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setCallback(String callback)
	{
		this.callback = callback;
	}
}
