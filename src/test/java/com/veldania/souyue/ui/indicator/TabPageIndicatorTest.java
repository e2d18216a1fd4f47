/*
 * Checks that TabPageIndicator builds one tab per adapter item inside its first child. It also
 * checks selection and title colors, the reselect listener, rebuilding after the data shrinks, and
 * tab layout params. names is a mutable list that both adapters read, so removing a name and
 * calling rebuildTabs shows that the indicator re-reads the count. Each tab is a LinearLayout
 * holding a TextView with id navi_title, which is where the title color is checked.
 */
package com.veldania.souyue.ui.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

import adapter.PaddedTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final TabPageIndicator indicator = new TabPageIndicator(context);
	private final List<String> names = new ArrayList<String>(Arrays.asList("News", "Video", "Mall"));

	private View tabView(int i)
	{
		LinearLayout tab = new LinearLayout(context);
		TextView title = new TextView(context);
		title.setId(R.id.navi_title);
		title.setText(names.get(i));
		tab.addView(title);
		return tab;
	}

	private BaseAdapter tabs()
	{
		// A layout resource of 0 is fine here because getView is overridden and nothing is
		// inflated.
		return new ArrayAdapter<String>(context, 0, names) {
			public View getView(int i, View convertView, ViewGroup parent) { return tabView(i); }
		};
	}

	/**
	 * A PaddedTabAdapter makes the indicator pad its tab container and keep the tabs at
	 * wrap_content height.
	 */
	private class PaddedTabs extends PaddedTabAdapter
	{
		public int getCount() { return names.size(); }
		public Object getItem(int i) { return names.get(i); }
		public long getItemId(int i) { return i; }
		public View getView(int i, View convertView, ViewGroup parent) { return tabView(i); }
	}

	private ViewGroup tab(int i)
	{
		// The tabs are the children of the indicator's first child.
		return (ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(i);
	}

	private void assertTitleColor(int colorId, int i)
	{
		assertEquals(context.getResources().getColor(colorId), ((TextView) tab(i).findViewById(R.id.navi_title)).getCurrentTextColor());
	}

	@Test
	public void buildsTabsSelectsTheFirstAndReportsATap()
	{
		final List<Integer> taps = new ArrayList<Integer>();
		indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
			public void onTabReselected(int position) { taps.add(position); }
		});
		indicator.setAdapter(tabs());
		assertEquals(3, ((ViewGroup) indicator.getChildAt(0)).getChildCount());
		assertTrue(tab(0).isSelected());
		// The selected tab's title uses color_srp_title, and the other tabs use actions_bg.
		assertTitleColor(R.color.color_srp_title, 0);
		assertTitleColor(R.color.actions_bg, 2);
		// A click selects the tab and also calls onTabReselected with its position.
		tab(2).performClick();
		assertEquals(Arrays.asList(2), taps);
		assertEquals(2, indicator.getSelectedIndex());
		assertTrue(tab(2).isSelected());
		assertTitleColor(R.color.color_srp_title, 2);
		names.remove(2);
		// With index 2 selected, removing the last name leaves two tabs, and the selection moves
		// to the last one left, index 1.
		indicator.rebuildTabs();
		assertEquals(1, indicator.getSelectedIndex());
		assertTrue(tab(1).isSelected());
	}

	@Test
	public void tabsFillTheHeightOrShareTheWidthButPaddedTabsKeepTheirSize()
	{
		indicator.setAdapter(tabs());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tab(0).getLayoutParams().height);
		// expandTabs takes effect only on a rebuild, which then gives each tab weight 1 so they
		// share the width.
		indicator.expandTabs = true;
		indicator.rebuildTabs();
		assertEquals(1f, ((LinearLayout.LayoutParams) tab(0).getLayoutParams()).weight, 0f);
		indicator.setAdapter(new PaddedTabs());
		// The padded adapter gives the container left padding 15 and right padding 10.
		assertEquals(15, indicator.getChildAt(0).getPaddingLeft());
		assertEquals(10, indicator.getChildAt(0).getPaddingRight());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tab(0).getLayoutParams().height);
	}
}
