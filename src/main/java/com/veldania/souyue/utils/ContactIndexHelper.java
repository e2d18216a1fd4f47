package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Helps a contact list screen: hides the soft keyboard when the user turns to the list.
 */
public final class ContactIndexHelper
{
	private final Activity activity;

	public ContactIndexHelper(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Uses the decor view's token, so the keyboard goes whichever view holds focus.
	 */
	public void hide()
	{
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
