package com.veldania.souyue.view;

/**
 * One share target of the share menu: its title, share code and icon.
 */
public class ShareItem
{
	private String title;
	/**
	 * The share code that picks the target.
	 */
	private int type;
	/**
	 * A drawable resource id.
	 */
	private int iconResId;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getIconResId()
	{
		return iconResId;
	}

	public void setIconResId(int iconResId)
	{
		this.iconResId = iconResId;
	}
}
