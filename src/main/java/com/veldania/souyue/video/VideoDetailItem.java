/*
 * Carries one video from a list row or a related-video row to the detail screen, which receives it
 * as a Serializable intent extra. Only the constructor fills the fields, from the row's getters;
 * apart from setSignId, the class exposes them read-only.
 */
package com.veldania.souyue.video;

import com.veldania.souyue.module.listmodule.FootItemBean;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;

import java.io.Serializable;

/**
 * The video a detail screen shows, as a list row or a related video hands it over.
 */
public class VideoDetailItem implements Serializable
{
	private String videoUrl;
	private String netUrl;
	/**
	 * palyPosition, mBlogId, mInterestId, skip, md5, typeid and createTime are never assigned in
	 * this class, so their getters return 0 or null.
	 */
	private int palyPosition;
	private String keyword;
	private String srpId;
	private long mBlogId;
	private long mInterestId;
	private String title;
	private String imageUrl;
	private int skip;
	private long id;
	private String md5;
	private String typeid;
	private String duration;
	private String signId;
	private String videoId;
	private FootItemBean footView;
	private String createTime;

	public VideoDetailItem(SigleBigImgBean video)
	{
		videoUrl = video.getPhoneImageUrl();
		netUrl = video.getUrl();
		// The comment and up requests send these; a row without a circle sends them empty.
		keyword = video.getKeyword() == null ? "" : video.getKeyword();
		srpId = video.getSrpId() == null ? "" : video.getSrpId();
		title = video.getTitle();
		imageUrl = video.getBigImgUrl();
		id = video.getId();
		// videoId holds the same id as decimal text: an id of 4021 gives "4021".
		videoId = String.valueOf(id);
		duration = video.getDuration();
		// A missing foot view becomes an empty FootItemBean, so getFootView never returns null.
		footView = video.getFootView() == null ? new FootItemBean() : video.getFootView();
		// Only a related video brings a sign id; for other rows signId stays null until setSignId
		// is called.
		if (video instanceof VideoAboutResult)
		{
			signId = ((VideoAboutResult) video).getSignId();
		}
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public String getNetUrl()
	{
		return netUrl;
	}

	public int getPalyPosition()
	{
		return palyPosition;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public String getSrpId()
	{
		return srpId;
	}

	public long getmBlogId()
	{
		return mBlogId;
	}

	public long getmInterestId()
	{
		return mInterestId;
	}

	public String getTitle()
	{
		return title;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public int getSkip()
	{
		return skip;
	}

	public long getId()
	{
		return id;
	}

	public String getMd5()
	{
		return md5;
	}

	public String getTypeid()
	{
		return typeid;
	}

	public String getDuration()
	{
		return duration;
	}

	public String getSignId()
	{
		return signId;
	}

	public void setSignId(String signId)
	{
		this.signId = signId;
	}

	public String getVideoId()
	{
		return videoId;
	}

	public FootItemBean getFootView()
	{
		return footView;
	}

	public String getCreateTime()
	{
		return createTime;
	}
}
