package login;

import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

public final class LoginChecker
{
	private LoginChecker()
	{
	}

	/** The signed-in user is one of the app's admins (user type "2"). */
	public static boolean isAdmin()
	{
		User user = UserManager.getInstance().getUser();
		// The constant is compared by equals, so a null type reads as not admin.
		return user != null && "2".equals(user.userType());
	}

	/**
	 * A registered user (type "1") is logged in; a guest or no user is not.
	 */
	public static boolean isLoggedIn()
	{
		User user = UserManager.getInstance().getUser();
		// Only "1" counts, so an admin (type "2") is not logged in by this test.
		return user != null && "1".equals(user.userType());
	}
}
