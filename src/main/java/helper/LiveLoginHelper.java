package helper;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.TIMManager;

import core.UserSession;
import listener.ActivityFinishListener;

/**
 * Signs the app's user in to the live service (IM) and tells the screen how it went.
 */
public class LiveLoginHelper
{
	private final Activity activity;
	private final ActivityFinishListener listener;

	public LiveLoginHelper(Activity activity, ActivityFinishListener listener)
	{
		this.activity = activity;
		this.listener = listener;
	}

	/** Unless forced, a user already signed in to the live service is not signed in again. */
	public void login(boolean force)
	{
		String userId = UserSession.getUserId();
		// The app's user must already be the IM login user. An empty user id is never taken as
		// signed in.
		if (!force && !TextUtils.isEmpty(userId) && userId.equals(TIMManager.getInstance().getLoginUser()))
		{
			listener.loginSucc();
			return;
		}
		// Signs in with the app's token. The result arrives later on the callback, not on return.
		TIMManager.getInstance().login(userId, UserSession.getToken(), new TIMManager.TIMCallBack()
		{
			@Override
			public void onError(int code, String desc)
			{
				// The error code and text are not passed on; the listener only learns that sign-in
				// failed.
				listener.loginFail();
			}

			@Override
			public void onSuccess()
			{
				listener.loginSucc();
			}
		});
	}

	/** The screen cannot go on without the live service: it closes. */
	public void onLoginFailed()
	{
		activity.finish();
	}
}
