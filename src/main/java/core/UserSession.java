package core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.activity.CommonWebActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

import com.veldania.standin.LoginActivity;

import app.AppInfo;

import java.lang.ref.WeakReference;

/**
 * The live module's view of the signed-in user, read from utils.UserManager. Every getter answers
 * "" when no one is signed in.
 */
public final class UserSession
{
	private UserSession()
	{
	}

	/** The live screen in front, as live.base.BaseActivity registers it. */
	private static WeakReference<Activity> screen;

	public static void register(Activity activity)
	{
		// Weak, so the session never keeps a finished screen alive.
		screen = new WeakReference<>(activity);
	}

	public static void unregister(Activity activity)
	{
		// Clears only when the screen being unregistered is the one held, so a late unregister of
		// an old screen keeps the new one.
		if (screen != null && screen.get() == activity)
		{
			screen = null;
		}
	}

	private static User user()
	{
		return UserManager.getInstance().getUser();
	}

	public static String getUserId()
	{
		// "" when no one is signed in; otherwise the numeric id as text.
		return user() == null ? "" : String.valueOf(user().userId());
	}

	public static String getToken()
	{
		return UserManager.getInstance().getToken();
	}

	public static String getNickname()
	{
		return UserManager.getInstance().getNickname();
	}

	public static String getUserName()
	{
		return UserManager.getInstance().getUserName();
	}

	public static String getUserImage()
	{
		return user() == null ? "" : user().image();
	}

	/** The app as the servers know it: its package name. */
	public static String getAppId()
	{
		return AppContext.getContext().getPackageName();
	}

	public static String getAppModel()
	{
		return Build.MODEL;
	}

	public static String getAppVersion(Context context)
	{
		return AppInfo.versionName;
	}

	/** The user's id at the payment user centre, which is their user id. */
	public static String getOpenId()
	{
		// The same as the user id, so "" when no one is signed in.
		return getUserId();
	}

	/** The operator of a payment, which is the user's name. */
	public static String getOpId()
	{
		// The same as the user name.
		return getUserName();
	}

	/**
	 * The user's key for payment data: 8 hex digits of the token's hash, which the server works
	 * out from the token the request carries.
	 */
	public static String getEncryptKey()
	{
		// String.hashCode is a 32-bit int, and %08x prints it as 8 lower-case hex digits, a
		// negative hash in two's complement: 255 gives "000000ff" and -1 gives "ffffffff".
		return String.format("%08x", getToken().hashCode());
	}

	/** The sign-in screen, for a result under this request code. */
	public static void gotoLogin(Context context, int requestCode)
	{
		((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
	}

	/** A web page in the live module's common web screen. */
	public static void openWebPage(Context context, String url, String title)
	{
		CommonWebActivity.invoke(context, url, title);
	}
}
