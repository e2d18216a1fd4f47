/*
 * Checks the list footer's three states (loading, network error and no more data) on a footer
 * inflated from its layout. It also checks loading, a custom message and hideAll on a footer built
 * in code. The inflated footer is used only after initViews is called, while the code-built one
 * exposes loadingText, progressBar and moreText directly.
 */
package com.veldania.souyue.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CFootViewTest
{
	@Test
	public void loadingNetworkErrorAndNoMoreDataShowTheirTexts()
	{
		CFootView foot = (CFootView) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.cricle_single_list_refresh_footer, null);
		// initViews is called by hand after inflating and before any state is shown.
		foot.initViews();
		TextView loading = (TextView) foot.findViewById(R.id.pull_to_refresh_text);
		TextView more = (TextView) foot.findViewById(R.id.get_more);
		View progress = foot.findViewById(R.id.pull_to_refresh_progress);

		foot.showLoading();
		assertEquals("Loading…", loading.getText().toString());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// While loading, the more text is INVISIBLE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, more.getVisibility());

		foot.showNetworkError();
		assertEquals("Network error, tap to retry", more.getText().toString());
		assertEquals(View.VISIBLE, more.getVisibility());
		// The error state swaps the texts: the more text shows and the loading text turns
		// INVISIBLE.
		assertEquals(View.INVISIBLE, loading.getVisibility());

		foot.showNoMoreData();
		assertEquals("All in. Tap to reload", more.getText().toString());
		// No more data removes the progress view with GONE instead of INVISIBLE.
		assertEquals(View.GONE, progress.getVisibility());
		// The no-more-data text is Spanned, and its first color span covers "Tap " in #4A94D2.
		Spanned text = (Spanned) more.getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(Color.parseColor("#4A94D2"), spans[0].getForegroundColor());
		assertEquals("Tap ", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
	}

	@Test
	public void builtInCodeItShowsLoadingAMessageAndDone()
	{
		CFootView foot = new CFootView(RuntimeEnvironment.getApplication());
		foot.showLoading();
		assertEquals("Loading…", foot.loadingText.getText().toString());
		assertEquals(View.VISIBLE, foot.progressBar.getVisibility());
		// showErrorMessage shows any given text in moreText and makes the progress INVISIBLE.
		foot.showErrorMessage("Offline");
		assertEquals("Offline", foot.moreText.getText().toString());
		assertEquals(View.VISIBLE, foot.moreText.getVisibility());
		assertEquals(View.INVISIBLE, foot.progressBar.getVisibility());
		// hideAll leaves moreText INVISIBLE, not GONE.
		foot.hideAll();
		assertEquals(View.INVISIBLE, foot.moreText.getVisibility());
	}
}
