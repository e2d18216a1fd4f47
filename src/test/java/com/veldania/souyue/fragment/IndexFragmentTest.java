/*
 * One Robolectric test hosts IndexFragment in a plain FragmentActivity with srpId news and checks
 * its rows, its ad image and its retry after a net error.
 */
package com.veldania.souyue.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest
{
	@Test
	public void rowsAndAdImageLoadAndTheRetryLoadsAgain() throws Exception
	{
		StandIn.start();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		IndexFragment fragment = new IndexFragment();
		Bundle args = new Bundle();
		args.putString("srpId", "news");
		fragment.setArguments(args);
		// commitNow attaches the fragment at once, so its views can be looked up right after.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View loading = activity.findViewById(R.id.ll_data_loading);
		StandIn.await(() -> fragment.indexView.getAdapter().getCount() == 10);
		assertEquals("Morning briefing", fragment.indexView.getAdapter().getItem(0));
		assertEquals(View.GONE, loading.getVisibility());
		StandIn.await(() -> activity.findViewById(R.id.index_ad_image).getVisibility() == View.VISIBLE);

		// Clearing the rows and refreshing empty the list, so the retry has to load all ten rows
		// again.
		fragment.indexView.rows.clear();
		fragment.indexView.refresh();
		fragment.loadingHelper.showNetError();
		View retry = activity.findViewById(R.id.loading_retry);
		assertEquals(View.VISIBLE, retry.getVisibility());
		// The click hides the retry view and shows the loading view until the rows come back.
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, loading.getVisibility());
		StandIn.await(() -> fragment.indexView.getAdapter().getCount() == 10);
		assertEquals(View.GONE, loading.getVisibility());
	}
}
