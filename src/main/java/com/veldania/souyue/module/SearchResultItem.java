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
	private ArrayList<String> image;
	private String description;
	private String callback;

	public void title_$eq(String title)
	{
		this.title = title;
	}

	public void keyword_$eq(String keyword)
	{
		this.keyword = keyword;
	}

	public void srpId_$eq(String srpId)
	{
		this.srpId = srpId;
	}

	public void md5_$eq(String md5)
	{
		this.md5 = md5;
	}

	public void url_$eq(String url)
	{
		this.url = url;
	}

	public ArrayList<String> image()
	{
		return image;
	}

	public void image_$eq(ArrayList<String> image)
	{
		this.image = image;
	}

	public void description_$eq(String description)
	{
		this.description = description;
	}

	public void callback_$eq(String callback)
	{
		this.callback = callback;
	}
}
