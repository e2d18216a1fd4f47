/*
 * Gson-filled bean for a feed row's bottom strip. footType tells the holder which layout to use,
 * and the other fields supply its values. Only the comment, up and down counts and the isUp,
 * isDown and isFavorator flags have setters; everything else stays as parsed.
 */
package com.veldania.souyue.module.listmodule;

import java.io.Serializable;

/**
 * A row's bottom strip: its type (footType) and what it shows: source, time, counts, the user's
 * up, down and favourite state, an event's times.
 */
public class FootItemBean implements Serializable
{
	private int footType;
	private String source;
	/**
	 * ctime, beginTime and endTime are longs taken as the reply gives them; a missing field reads
	 * as 0.
	 */
	private long ctime;
	private int commentCount;
	private int upCount;
	private int downCount;
	private int visitCount;
	private String tag;
	private boolean showMenu;
	private String channelName;
	/**
	 * isUp, isDown and isFavorator are ints, not booleans, so the reply must give numbers; a
	 * missing flag reads as 0.
	 */
	private int isUp;
	private int isDown;
	private int isFavorator;
	private long beginTime;
	private long endTime;
	private int watchCount;
	private String author;
	private String userImageUrl;

	public int getFootType()
	{
		return footType;
	}

	public String getSource()
	{
		return source;
	}

	public long getCtime()
	{
		return ctime;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public int getUpCount()
	{
		return upCount;
	}

	public void setUpCount(int upCount)
	{
		this.upCount = upCount;
	}

	public int getDownCount()
	{
		return downCount;
	}

	public void setDownCount(int downCount)
	{
		this.downCount = downCount;
	}

	public int getVisitCount()
	{
		return visitCount;
	}

	public String getTag()
	{
		return tag;
	}

	public boolean getShowMenu()
	{
		return showMenu;
	}

	public String getChannelName()
	{
		return channelName;
	}

	public int getIsUp()
	{
		return isUp;
	}

	public void setIsUp(int isUp)
	{
		this.isUp = isUp;
	}

	public int getIsDown()
	{
		return isDown;
	}

	public void setIsDown(int isDown)
	{
		this.isDown = isDown;
	}

	public int getIsFavorator()
	{
		return isFavorator;
	}

	public void setIsFavorator(int isFavorator)
	{
		this.isFavorator = isFavorator;
	}

	public long getBeginTime()
	{
		return beginTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public int getWatchCount()
	{
		return watchCount;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getUserImageUrl()
	{
		return userImageUrl;
	}
}
