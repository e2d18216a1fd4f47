package com.veldania.souyue.module.listmodule;

import java.io.Serializable;

/**
 * Where a tap leads: its type, and the page's url, title, keyword and srpId.
 */
public class BaseInvoke implements Serializable
{
	private int type;
	private String url;
	private String title;
	private String keyword;
	private String srpId;

	/** Leads to this row: its url, title, keyword and srpId. */
	public void setData(BaseListData data)
	{
		url = data.getUrl();
		title = data.getTitle();
		keyword = data.getKeyword();
		srpId = data.getSrpId();
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public String getUrl()
	{
		return url;
	}

	public String getTitle()
	{
		return title;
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
