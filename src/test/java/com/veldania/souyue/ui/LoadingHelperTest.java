/*
 * Checks LoadingHelper on a bare LinearLayout: the views it adds, the no-data and network-error
 * messages, and the optional no-data image. A tap on the message must call the loading listener
 * and show the spinner again, and hideLoading must hide the whole container.
 */
package com.veldania.souyue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingHelperTest
{
	@Test
	public void aBareContainerShowsLoadingNoDataAndNetErrorAndATapRetries()
	{
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout container = new LinearLayout(context);
		LoadingHelper loading = new LoadingHelper(context, container);
		// The first child the helper added to the container is taken as the spinner.
		View spinner = container.getChildAt(0);
		TextView retry = (TextView) loading.retryView;
		// A one-element array lets the lambda change the count.
		int[] retries = {0};
		loading.setLoadingListener(() -> retries[0]++);

		loading.showNoData();
		assertEquals("Nothing here yet, tap to reload", retry.getText().toString());
		assertEquals(View.GONE, spinner.getVisibility());
		// Index 1 of getCompoundDrawables is the top drawable, which stays null until
		// showNoDataImage sets one.
		assertNull(retry.getCompoundDrawables()[1]);
		loading.showNoDataImage(R.drawable.close_win);
		assertNotNull(retry.getCompoundDrawables()[1]);
		loading.showNetError();
		assertEquals("Network error, tap to retry", retry.getText().toString());
		assertEquals(View.VISIBLE, retry.getVisibility());

		// One tap calls the listener once, shows the spinner and hides the message.
		retry.performClick();
		assertEquals(1, retries[0]);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.GONE, retry.getVisibility());
		loading.hideLoading();
		assertEquals(View.GONE, container.getVisibility());
	}
}
