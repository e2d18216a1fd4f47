package com.veldania.souyue.live.model;

import core.UserSession;

/**
 * The signed-in user as the live screens show them.
 */
public class MySelfInfo
{
	/**
	 * Built at class load and holds no state: every getter reads UserSession afresh.
	 */
	private static final MySelfInfo instance = new MySelfInfo();

	public static MySelfInfo getInstance()
	{
		return instance;
	}

	/** The user id as number text, "0" when no one is signed in. */
	public String getId()
	{
		String id = UserSession.getUserId();
		// UserSession.getUserId must not return null here.
		return id.isEmpty() ? "0" : id;
	}

	public String getNickname()
	{
		return UserSession.getNickname();
	}

	public String getAvatar()
	{
		return UserSession.getUserImage();
	}

	/** The user's role in a meeting live: a signed-in user joins as a viewer, role 0. */
	public int getRole()
	{
		return 0;
	}
}
