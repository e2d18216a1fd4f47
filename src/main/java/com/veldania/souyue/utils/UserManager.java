package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.User;

/**
 * Holds the signed-in user, kept in the app's preferences as JSON.
 */
public final class UserManager
{
	private static final String PREFS = "user";
	private static final String KEY_USER = "user";
	private static final UserManager instance = new UserManager();

	public static UserManager getInstance()
	{
		return instance;
	}

	private SharedPreferences prefs()
	{
		return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public User getUser()
	{
		String json = prefs().getString(KEY_USER, null);
		// Parsed again on every call, so each getter below reads the stored state afresh.
		return json == null ? null : new Gson().fromJson(json, User.class);
	}

	/** Keeps the user the sign-in service handed over; null signs out. */
	public void setUser(User user)
	{
		// Putting null removes the key, and getUser then returns null.
		prefs().edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).commit();
	}

	public String getToken()
	{
		User user = getUser();
		// A guest's token is "".
		return user == null ? "" : user.token();
	}

	/** The signed-in user's id as text; "0" for a guest. */
	public String getUserId()
	{
		User user = getUser();
		// A guest gets "0". Every other user gets the user's numeric id as text.
		return String.valueOf(user == null ? 0 : user.userId());
	}

	/** Who a guest is to the servers: the device's id. */
	public String getGuestId()
	{
		return com.veldania.souyue.net.DeviceInfo.getImei();
	}

	public String getUserName()
	{
		User user = getUser();
		return user == null ? "" : user.userName();
	}

	/** "0" with no user signed in, else the user's type ("1" a registered user). */
	public String getUserType()
	{
		User user = getUser();
		// Passed on as the User holds it.
		return user == null ? "0" : user.userType();
	}

	public String getImage()
	{
		User user = getUser();
		return user == null ? "" : user.image();
	}

	public String getNickname()
	{
		User user = getUser();
		return user == null ? "" : user.name();
	}
}
