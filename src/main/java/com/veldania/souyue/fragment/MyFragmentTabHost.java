/*
 * Keeps the tabs in three parallel lists indexed by tab position (tag, fragment class and
 * arguments) and adds one label view per tab to the bar. Switching detaches the shown fragment and
 * attaches the chosen one, creating it under its tag the first time, so each tab keeps its
 * fragment instance across switches. setup must be called before the first addTab, because that
 * call selects tab 0 and needs the FragmentManager.
 */
package com.veldania.souyue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main tab bar: a row of tab labels, one fragment a tab, shown in the content container.
 */
public class MyFragmentTabHost extends LinearLayout
{
	/**
	 * Implemented by every activity that hosts tab fragments (BaseTabFragment requires it).
	 */
	public interface OnTabClickListener
	{
		boolean checkLogin(String tag);

		void setTabViewBageTips(int index, int newZanNum);
	}

	private final List<String> tags = new ArrayList<String>();
	private final List<Class<?>> classes = new ArrayList<Class<?>>();
	private final List<Bundle> args = new ArrayList<Bundle>();
	private FragmentManager fragmentManager;
	private int containerId;
	/**
	 * This is -1 until the first tab is added, and no fragment is shown before then.
	 */
	private int currentTab = -1;

	public MyFragmentTabHost(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setup(FragmentManager fragmentManager, int containerId)
	{
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	public void addTab(String tag, CharSequence label, Class<?> fragmentClass, Bundle fragmentArgs)
	{
		final int index = tags.size();
		tags.add(tag);
		classes.add(fragmentClass);
		args.add(fragmentArgs);
		TextView tabView = new TextView(getContext());
		tabView.setText(label);
		tabView.setGravity(Gravity.CENTER);
		tabView.setPadding(0, 24, 0, 24);
		tabView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setCurrentTab(index);
			}
		});
		addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (currentTab < 0)
		{
			setCurrentTab(0);
		}
		else
		{
			markTabs();
		}
	}

	public void setCurrentTab(int index)
	{
		// Tapping the current tab again does nothing, so its fragment is not detached and
		// reattached.
		if (index == currentTab)
		{
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (currentTab >= 0)
		{
			Fragment shown = fragmentManager.findFragmentByTag(tags.get(currentTab));
			if (shown != null)
			{
				ft.detach(shown);
			}
		}
		currentTab = index;
		Fragment fragment = fragmentManager.findFragmentByTag(tags.get(index));
		if (fragment == null)
		{
			ft.add(containerId, Fragment.instantiate(getContext(), classes.get(index).getName(), args.get(index)),
					tags.get(index));
		}
		else
		{
			ft.attach(fragment);
		}
		// Runs the transaction at once, so findFragmentByTag sees the new fragment on the next
		// switch. For example, with tabs A then B, tapping B detaches A and adds B, and tapping A
		// again detaches B and reattaches the same A.
		ft.commitNow();
		markTabs();
	}

	public int getCurrentTab()
	{
		return currentTab;
	}

	private void markTabs()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			TextView tabView = (TextView) getChildAt(i);
			tabView.setSelected(i == currentTab);
			tabView.setTextColor(getResources().getColor(i == currentTab ? R.color.tab_text_selected : R.color.tab_text));
		}
	}
}
