package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * A click on a page, as the page hands it to the app: its category says what to do, the other
 * fields what to do it with.
 */
public class JSClick implements Serializable
{
	private String category;
	private String url;
	private String id;
	private String srp_id;
	private String title;
	private String keyword;
	private String md5;
	private String image;
	private String description;
	private String callback;
	private String starId;
	private String starUserId;
	public String redirecturl;
	public boolean isStar;
	public boolean isStarSearch;

	/** Sets the flags that the category names. */
	public void init()
	{
		// isStar and isStarSearch stay false until init() runs after the fields are filled. The
		// isX() methods below read category on each call and need no init.
		isStar = "isStar".equals(category);
		isStarSearch = "isStarSearch".equals(category);
	}

	public boolean isMallPay()
	{
		// With the literal on the left, a null category gives false rather than throwing.
		return "isMallPay".equals(category);
	}

	public boolean isContinuePay()
	{
		return "isContinuePay".equals(category);
	}

	public boolean isReturnMall()
	{
		return "isReturnMall".equals(category);
	}

	public String getCategory()
	{
		return category;
	}

	public String url()
	{
		return url;
	}

	public String getId()
	{
		return id;
	}

	public String getSrp_id()
	{
		return srp_id;
	}

	/**
	 * Same field as getSrp_id.
	 */
	public String srpId()
	{
		return srp_id;
	}

	public String title()
	{
		return title;
	}

	public String keyword()
	{
		return keyword;
	}

	public String md5()
	{
		return md5;
	}

	public String image()
	{
		return image;
	}

	public String description()
	{
		return description;
	}

	public String getCallback()
	{
		return callback;
	}

	public String getStarId()
	{
		return starId;
	}

	public String getStarUserId()
	{
		return starUserId;
	}
}
