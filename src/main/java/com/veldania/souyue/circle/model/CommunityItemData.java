/*
 * Row model built on BaseListData, with getters only and no setters or constructor. Its fields
 * therefore keep Java defaults (0 or null) unless something outside this class fills them.
 */
package com.veldania.souyue.circle.model;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * A community post as a list row: author, circle, images and its place in the star's feed.
 */
public class CommunityItemData extends BaseListData
{
	private int postingState;
	private String communityLogo;
	private String userLogo;
	private String nickname;
	private long userId;
	private String roleName;
	private int imgRatio;
	private long ctime;
	private int commentCount;
	/**
	 * dynamicId is a String, while userId is a long.
	 */
	private String dynamicId;
	/**
	 * displayorder is a long and is only exposed here; no ordering is applied in this class.
	 */
	private long displayorder;

	public int getPostingState()
	{
		return postingState;
	}

	public String getCommunityLogo()
	{
		return communityLogo;
	}

	public String getUserLogo()
	{
		return userLogo;
	}

	public String getNickname()
	{
		return nickname;
	}

	public long getUserId()
	{
		return userId;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public int getImgRatio()
	{
		return imgRatio;
	}

	public long getCtime()
	{
		return ctime;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public String getDynamicId()
	{
		return dynamicId;
	}

	public long getDisplayorder()
	{
		return displayorder;
	}
}
