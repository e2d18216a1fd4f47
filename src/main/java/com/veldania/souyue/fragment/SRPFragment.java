package com.veldania.souyue.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;

/**
 * Base of the pages of a search-result (srp) or star screen: the page's srpId and keyword, the
 * context its requests check the network with, and whether its data has loaded.
 */
public abstract class SRPFragment extends BaseFragment
{
	/** Hears whether the page's list is scrolled to its top. */
	public interface OnAttachTopListener
	{
		void onAttachTop(boolean atTop);
	}

	/**
	 * Requests use the host activity as their context.
	 */
	protected Context requestKey;
	protected String srpId;
	protected String keyword;
	public boolean dataLoaded;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		hostActivity = activity;
		requestKey = activity;
	}

	/** Loads the page's data when the page is first selected. */
	public void loadData()
	{
		// The base only marks the data loaded; a page overrides this to load.
		dataLoaded = true;
	}

	/**
	 * Refresh, message, scroll and top-listener hooks do nothing here; a page overrides the ones
	 * it needs.
	 */
	public void refresh()
	{
	}

	public void showMessage(int messageId)
	{
	}

	public void setOnAttachTopListener(OnAttachTopListener listener)
	{
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
