/*
 * Base class for tab fragments whose host activity must implement the tab click listener;
 * attaching to any other activity throws. A helper applies the head background style to a title
 * bar view found in the activity's content.
 */
package com.veldania.souyue.fragment;

import android.app.Activity;

import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

public class BaseTabFragment extends BaseFragment
{

	protected MyFragmentTabHost.OnTabClickListener tabClickListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		hostActivity = activity;
		
		try
		{
			tabClickListener = (MyFragmentTabHost.OnTabClickListener) activity;
		}
		catch (Exception e)
		{
			// Replaces the ClassCastException so that the message names the offending activity
			// class.
			throw new RuntimeException(activity.getClass().getName() + " must implements OnTabClickListener");
		}
	}

	protected final void setTitleBarBackground(int titleBarBgId)
	{
		if (hostActivity != null)
		{
			YdyptViewStyler.applyHeadBackground(hostActivity.findViewById(android.R.id.content).findViewById(titleBarBgId));
		}
	}

	public void onTabReselected()
	{
	};
}
