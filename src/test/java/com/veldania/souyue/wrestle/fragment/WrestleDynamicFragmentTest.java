/*
 * Walks MainActivity's dynamic tab under Robolectric. It opens on page 1 and loads only that page,
 * loads other pages on first visit, and rebuilds a page view on "update_font". With needRefresh
 * set it moves to page 2 on resume. Its shadow buttons ask for login when signed out and, once
 * signed in, send a package-prefixed startrecord broadcast. The fragment is found by the tag
 * "tab-dynamic" after the tab click is processed.
 */
package com.veldania.souyue.wrestle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrestleDynamicFragmentTest
{
	@Test
	public void theDynamicTabOpensOnHotLoadsPagesOnceAndRecordsWhenSignedIn() throws Exception
	{
		StandIn.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		((ViewGroup) activity.findViewById(R.id.tab_host)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WrestleDynamicFragment dynamic = (WrestleDynamicFragment) activity.getSupportFragmentManager().findFragmentByTag("tab-dynamic");
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gctv_index_indicator)).getChildAt(0);
		assertEquals("热门", ((TextView) tabs.getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.gctv_index_viewpager);
		// The pager starts on item 1, the tab labelled "热门".
		assertEquals(1, pager.getCurrentItem());
		assertTrue(dynamic.fragmentList.get(1).dataLoaded);
		// Only the visible page loads at first; page 0 stays unloaded until its tab is clicked.
		assertFalse(dynamic.fragmentList.get(0).dataLoaded);
		ListView hot = ((com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView) dynamic.fragmentList.get(1).getView()
				.findViewById(R.id.essence_post_list)).getRefreshableView();
		StandIn.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
		tabs.getChildAt(0).performClick();
		assertTrue(dynamic.fragmentList.get(0).dataLoaded);

		View page = dynamic.fragmentList.get(0).getView();
		activity.sendBroadcast(new Intent("update_font"));
		shadowOf(Looper.getMainLooper()).idle();
		// After "update_font", page 0 must have a new root view and not the one it had before.
		assertNotSame(page, dynamic.fragmentList.get(0).getView());

		// needRefresh is static, so it persists beyond this test. A pause and resume with it set
		// moves the pager to item 2.
		WrestleDynamicFragment.needRefresh = true;
		controller.pause().resume();
		assertEquals(2, pager.getCurrentItem());

		activity.findViewById(R.id.gctv_index_shadowText).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		LoginActivity.signIn("ann");
		activity.findViewById(R.id.gctv_index_shadowImg).performClick();
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The record broadcast must be the last one sent, with the action made from the package
		// name plus ".startrecord".
		assertEquals(activity.getPackageName() + ".startrecord", sent.get(sent.size() - 1).getAction());
	}
}
