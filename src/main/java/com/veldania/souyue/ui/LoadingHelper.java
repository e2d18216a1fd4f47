package com.veldania.souyue.ui;

import android.content.Context;
import android.view.View;

/**
 * Shows and hides a screen's loading view.
 */
public class LoadingHelper
{
	private final View loadingView;

	public LoadingHelper(Context context, View loadingView)
	{
		this.loadingView = loadingView;
	}

	public void showLoading()
	{
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading()
	{
		loadingView.setVisibility(View.GONE);
	}
}
