package com.veldania.souyue.ui;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;

/**
 * Shows and hides a screen's loading view. After a failed load its retry view (id loading_retry,
 * where the loading view has one) shows, and a tap on it loads again through the listener.
 */
public class LoadingHelper
{
	private final View loadingView;
	private final View retryView;
	public LoadingListener loadingListener;
	/** Whether the loading view shows. */
	public boolean isShowing = true;

	public LoadingHelper(Context context, View loadingView)
	{
		this.loadingView = loadingView;
		retryView = loadingView.findViewById(R.id.loading_retry);
		if (retryView != null)
		{
			retryView.setOnClickListener(v -> {
				showLoading();
				if (loadingListener != null)
				{
					loadingListener.clickRefresh();
				}
			});
		}
	}

	public void setLoadingListener(LoadingListener loadingListener)
	{
		this.loadingListener = loadingListener;
	}

	public void showLoading()
	{
		isShowing = true;
		loadingView.setVisibility(View.VISIBLE);
		if (retryView != null)
		{
			retryView.setVisibility(View.GONE);
		}
	}

	public void hideLoading()
	{
		isShowing = false;
		loadingView.setVisibility(View.GONE);
	}

	/** Shows the retry view in place of the loading one. */
	public void showNetError()
	{
		loadingView.setVisibility(View.VISIBLE);
		if (retryView != null)
		{
			retryView.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the no-data text (id loading_no_data) in place of the loading view. */
	public void showNoData()
	{
		loadingView.setVisibility(View.VISIBLE);
		loadingView.findViewById(R.id.loading_no_data).setVisibility(View.VISIBLE);
	}

	/** Hears a tap on the retry view. */
	public interface LoadingListener
	{
		void clickRefresh();
	}
}
