package com.veldania.souyue.im.ac;

import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

/**
 * Base of the IM screens: the title bar in the app's head colours, and the hook that ends a
 * request's progress.
 */
public class IMBaseActivity extends BaseActivity
{
	/** Whether the screen shows a failed request's error; read when the progress ends. */
	protected boolean isShowError;

	/**
	 * Call after setContentView, so the title bar is found in the screen's layout.
	 */
	protected void setupTitleBar(int titleBarId)
	{
		YdyptViewStyler.applyHeadBackground(findViewById(titleBarId));
	}

	/** Ends a request's progress; a screen hides its loading view here. */
	public void dismissProgress()
	{
	}
}
