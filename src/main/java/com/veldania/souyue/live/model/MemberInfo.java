package com.veldania.souyue.live.model;

/**
 * A member of a live room as the member strip and the member card show them.
 */
public class MemberInfo
{
	private String userId;
	private String nickname;
	private String userImage;

	/**
	 * Lets a member be built empty and then filled through the setters.
	 */
	public MemberInfo()
	{
	}

	/**
	 * Any argument may be null; MemberCard.bind loads no avatar for a null or empty image.
	 */
	public MemberInfo(String userId, String nickname, String userImage)
	{
		this.userId = userId;
		this.nickname = nickname;
		this.userImage = userImage;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getUserImage()
	{
		return userImage;
	}

	public void setUserImage(String userImage)
	{
		this.userImage = userImage;
	}
}
