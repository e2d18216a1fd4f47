/*
 * Serializable, so it can travel inside LiveReviewInfo as an intent extra; callers turn the long
 * user id into a string.
 */
package com.veldania.souyue.live.model;

import java.io.Serializable;

/**
 * The host of a live.
 */
public class LiveAnchorInfo implements Serializable
{
	private long userId;
	private String nickname;
	private String userImage;

	public long getUserId()
	{
		return userId;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getUserImage()
	{
		return userImage;
	}
}
