package com.veldania.souyue.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * Shows and hides a screen's loading view. After a failed load its retry view (id loading_retry,
 * where the loading view has one) shows, and a tap on it loads again through the listener. A bare
 * container (the live screens' ll_data_loading) gets a spinner and a retry text of its own.
 */
public class LoadingHelper
{
	private final View loadingView;
	private ProgressBar progress;
	public final View retryView;
	public LoadingListener loadingListener;
	/** Whether the loading view shows. */
	public boolean isShowing = true;

	/**
	 * The loading view's own loading_retry wins. Only a ViewGroup without one gets the built
	 * spinner and text. Any other view leaves retryView null, and the show calls then only toggle
	 * the loading view.
	 */
	public LoadingHelper(Context context, View loadingView)
	{
		this.loadingView = loadingView;
		View retry = loadingView.findViewById(R.id.loading_retry);
		if (retry == null && loadingView instanceof ViewGroup)
		{
			// progress is set only here, so the spinner is toggled only for built containers.
			progress = new ProgressBar(context);
			TextView text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setVisibility(View.GONE);
			((ViewGroup) loadingView).addView(progress);
			((ViewGroup) loadingView).addView(text);
			retry = text;
		}
		retryView = retry;
		if (retryView != null)
		{
			// A tap first puts the loading state back, which hides the retry view, so it can't be
			// tapped again before the next failure.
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
		if (progress != null)
		{
			progress.setVisibility(View.VISIBLE);
		}
		if (retryView != null)
		{
			retryView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the whole view, retry included; the next show call makes it visible again.
	 */
	public void hideLoading()
	{
		isShowing = false;
		loadingView.setVisibility(View.GONE);
	}

	/** Shows the retry view in place of the loading one. */
	public void showNetError()
	{
		showRetry(R.string.cricle_manage_pullup_networkerror, 0);
	}

	/** The retry view after a load that failed while online. */
	public void showLoadFailed()
	{
		showRetry(R.string.loading_failed, 0);
	}

	public void showNoData()
	{
		showRetry(R.string.loading_no_data, 0);
	}

	/** No data, with this image above the text. */
	public void showNoDataImage(int imageId)
	{
		showRetry(R.string.loading_no_data, imageId);
	}

	/**
	 * The image goes above the text, and 0 clears an image from an earlier call. Text and image
	 * are set only on a TextView retry view; any other retry view is just shown.
	 */
	private void showRetry(int textId, int imageId)
	{
		loadingView.setVisibility(View.VISIBLE);
		if (progress != null)
		{
			progress.setVisibility(View.GONE);
		}
		if (retryView instanceof TextView)
		{
			((TextView) retryView).setText(textId);
			((TextView) retryView).setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		}
		if (retryView != null)
		{
			retryView.setVisibility(View.VISIBLE);
		}
	}

	/** Hears a tap on the retry view. */
	public interface LoadingListener
	{
		void clickRefresh();
	}
}
