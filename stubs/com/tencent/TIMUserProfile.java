package com.tencent;

/*
 * Stand-in for the IM SDK's user profile: the nickname and avatar a user is known by.
 */

public class TIMUserProfile
{
	private final String nickName;
	private final String faceUrl;

	public TIMUserProfile(String nickName, String faceUrl)
	{
		this.nickName = nickName;
		this.faceUrl = faceUrl;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getFaceUrl()
	{
		return faceUrl;
	}
}
