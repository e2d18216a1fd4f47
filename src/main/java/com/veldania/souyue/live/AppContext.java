package com.veldania.souyue.live;

import android.content.Context;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.utils.UserManager;

import core.UserSession;

/**
 * The live module's hold on the app: its context, version, and who is signed in.
 */
public final class AppContext
{
	private AppContext()
	{
	}

	public static Context getContext()
	{
		return MainApplication.getInstance();
	}

	public static int getVersionCode()
	{
		try
		{
			// Any exception, such as the package not being found, yields 0.
			return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/** A user is signed in. */
	public static boolean isLogin()
	{
		return UserManager.getInstance().getUser() != null;
	}

	/** The signed-in user hosts the current live room. */
	public static boolean isHost()
	{
		// No user means false without reading UserSession; otherwise the user ID must equal the
		// room's host ID.
		return isLogin() && UserSession.getUserId().equals(CurLiveInfo.getHostID());
	}

	/** The signature permission that a sender of the "bd_sxb_exit" broadcast must hold. */
	public static final String EXIT_PERMISSION = "com.veldania.souyue.permission.EXIT";

	/** Leaves the live module: forgets the current room, in memory and in the cache. */
	public static void exitApp(Context context)
	{
		// Clears the room in memory and its cached copy; the context is used only for the cache.
		CurLiveInfo.clearMemoryData();
		CurLiveInfo.clearCache(context);
	}
}
