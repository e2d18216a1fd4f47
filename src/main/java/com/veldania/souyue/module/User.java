package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * The signed-in user, as the sign-in server returns it.
 */
public class User implements Serializable
{
	private String userType;

	public String userType()
	{
		return userType;
	}
}
