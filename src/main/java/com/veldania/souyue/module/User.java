package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * The signed-in user, as the sign-in service hands it over. userType "1" is a registered user.
 */
public class User implements Serializable
{
	private long userId;
	private String userName;
	private String name;
	private String image;
	private String token;
	private String userType;
	/**
	 * The constructor does not set sex, so it is 0 unless it is filled some other way.
	 */
	private int sex;

	public User(long userId, String userName, String name, String image, String token, String userType)
	{
		this.userId = userId;
		this.userName = userName;
		this.name = name;
		this.image = image;
		this.token = token;
		this.userType = userType;
	}

	public long userId()
	{
		return userId;
	}

	public String userName()
	{
		return userName;
	}

	public String name()
	{
		return name;
	}

	public String image()
	{
		return image;
	}

	public String token()
	{
		return token;
	}

	public String userType()
	{
		return userType;
	}

	public int getSex()
	{
		return sex;
	}

	/** The same user signed in the same session. */
	@Override
	public boolean equals(Object o)
	{
		// String.valueOf keeps a null token on this side from throwing.
		return o instanceof User && ((User) o).userId == userId && String.valueOf(token).equals(((User) o).token);
	}

	@Override
	public int hashCode()
	{
		// The hash uses userId only, which equal users share; the long is cut to 32 bits, so ids 1
		// and 4294967297 hash alike.
		return (int) userId;
	}
}
