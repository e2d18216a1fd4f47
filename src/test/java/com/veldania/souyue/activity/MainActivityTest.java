/*
 * Starts MainActivity and checks its bottom tab bar. The bar has four text tabs with the
 * configured labels and opens on tab 0. A tap on the third tab makes it current and selected and
 * adds a BaseTabFragment under the tag tab-mall.
 */
package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.fragment.BaseTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void showsTheConfiguredTabsAndSwitchesOnATap()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_host);
		// The tab host's children are the tabs themselves, so its child count is the number of
		// configured tabs.
		assertEquals(4, tabs.getChildCount());
		assertEquals("News", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Mall", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertEquals(0, activity.getCurrentTab());
		// The click goes through the tab's own listener, so this checks the tap wiring as well as
		// the switch.
		tabs.getChildAt(2).performClick();
		assertEquals(2, activity.getCurrentTab());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab-mall") instanceof BaseTabFragment);
	}
}
