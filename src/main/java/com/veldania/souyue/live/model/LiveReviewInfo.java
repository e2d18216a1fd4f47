/*
 * Carries a live between screens as a Serializable intent extra. LiveSkipActivity reads its host,
 * room, page address and start time, and the replay screen reads its live id and title. For the
 * whole object to serialize, its LiveAnchorInfo and LiveRoom fields must be Serializable too.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/**
 * A live to play again: what the replay screen is opened with.
 */
public class LiveReviewInfo implements Serializable
{
	private String foreshowId;
	private String liveId;
	private String liveThumb;
	private String title;
	private LiveAnchorInfo anchorInfo;
	private String shortUrl;
	/**
	 * This count has a setter only; the room screen takes its watch count from liveRoom.
	 */
	private int watchCount;
	private LiveRoom liveRoom;
	private String url;
	/**
	 * Passed unchanged to the forecast page as the start time.
	 */
	private long beginTime;

	public String getLiveId()
	{
		return liveId;
	}

	public String getTitle()
	{
		return title;
	}

	public LiveAnchorInfo getAnchorInfo()
	{
		return anchorInfo;
	}

	public String getShortUrl()
	{
		return shortUrl;
	}

	public LiveRoom getLiveRoom()
	{
		return liveRoom;
	}

	/** A foreshow's page, and its start. */
	public String getUrl()
	{
		return url;
	}

	public long getBeginTime()
	{
		return beginTime;
	}

	public void setForeshowId(String foreshowId)
	{
		this.foreshowId = foreshowId;
	}

	public void setLiveId(String liveId)
	{
		this.liveId = liveId;
	}

	public void setLiveThumb(String liveThumb)
	{
		this.liveThumb = liveThumb;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setAnchorInfo(LiveAnchorInfo anchorInfo)
	{
		this.anchorInfo = anchorInfo;
	}

	public void setShortUrl(String shortUrl)
	{
		this.shortUrl = shortUrl;
	}

	public void setWatchCount(int watchCount)
	{
		this.watchCount = watchCount;
	}
}
