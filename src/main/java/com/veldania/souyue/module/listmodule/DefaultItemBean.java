package com.veldania.souyue.module.listmodule;

/**
 * A news row: title, images, and a duration for videos.
 */
public class DefaultItemBean extends BaseListData
{
	private String duration;

	/**
	 * The server's string is kept as it is, unparsed; it is null when the row has none.
	 */
	public String getDuration()
	{
		return duration;
	}
}
