package com.tencent;

/*
 * Stand-in for the IM SDK's user profile: the nickname and avatar a user is known by.
 */

public class TIMUserProfile
{
	private final String identifier;
	private final String nickName;
	private final String faceUrl;

	public TIMUserProfile(String identifier, String nickName, String faceUrl)
	{
		this.identifier = identifier;
		this.nickName = nickName;
		this.faceUrl = faceUrl;
	}

	public String getIdentifier()
	{
		return identifier;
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
