package com.veldania.souyue.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.veldania.souyue.ui.LoadingHelper;

import http.BaseRequest;
import http.HttpListener;

/**
 * Base of the app's fragments: keeps the activity it is attached to and its loading view, and
 * hears its requests.
 */
public class BaseFragment extends Fragment implements HttpListener
{
	/**
	 * The base never sets this; SRPFragment sets it in onAttach.
	 */
	protected Activity hostActivity;
	protected LoadingHelper loadingHelper;

	/**
	 * The request callbacks are empty, so a subclass overrides only those it needs.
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
