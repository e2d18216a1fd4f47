package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * A channel tab of a post's detail: its title, the page it opens and that page's md5.
 */
public class TemplateWidgetNavData implements Serializable
{
	/**
	 * The tab listener passes title, url and md5 on without a null check.
	 */
	private String title;
	private String url;
	private String md5;

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}

	public String getMd5()
	{
		return md5;
	}
}
