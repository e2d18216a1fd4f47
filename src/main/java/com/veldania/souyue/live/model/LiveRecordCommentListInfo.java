package com.veldania.souyue.live.model;

/**
 * A comment of a record; its id is the cursor of the next page.
 */
public class LiveRecordCommentListInfo
{
	/**
	 * A long id that later pages take as their cursor.
	 */
	private long id;
	private String content;

	public long getId()
	{
		return id;
	}

	public String getContent()
	{
		return content;
	}
}
