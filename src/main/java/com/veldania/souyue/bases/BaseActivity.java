package com.veldania.souyue.bases;

import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.veldania.souyue.ui.LoadingHelper;

import http.BaseRequest;
import http.HttpListener;

/**
 * Base of the app's screens: the head bar and loading view a screen sets, and the listener of
 * its requests.
 */
public class BaseActivity extends FragmentActivity implements HttpListener
{
	/**
	 * Both start null; a screen that uses them sets them itself.
	 */
	protected RelativeLayout headLayout;
	protected LoadingHelper dataLoadingHelper;
	protected android.content.Context context = this;

	/**
	 * The request callbacks do nothing here; a screen overrides only the ones it needs.
	 */
	@Override
	public void onHttpStart(BaseRequest request)
	{
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
	}
}
