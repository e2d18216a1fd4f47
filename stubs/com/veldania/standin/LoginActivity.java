package com.veldania.standin;

/*
 * Stand-in for the sign-in service and its screen, which cannot be had here: a button signs a
 * user in at once. Tests and the start command sign in with signIn(name).
 */

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldania.souyue.module.User;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.UserManager;

public class LoginActivity extends Activity
{
	/** Signs a registered user in under this name and returns them. */
	public static User signIn(String userName)
	{
		User user = new User(Math.abs(userName.hashCode()), userName, userName, UrlConfig.HOST + "img/avatar.png",
				"token-" + userName, "1");
		UserManager.getInstance().setUser(user);
		return user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("Sign in");
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				signIn("demo");
				setResult(RESULT_OK);
				finish();
			}
		});
		setContentView(button);
	}
}
