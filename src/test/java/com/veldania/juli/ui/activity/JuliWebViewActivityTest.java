/*
 * Checks that JuliWebViewActivity.launch starts the activity with the given URL, and that the
 * built activity loads that URL into its juliwebview WebView while its progress bar shows. View
 * ids are looked up by name through MResource.
 */
package com.veldania.juli.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JuliWebViewActivityTest
{
	@Test
	public void launchLoadsThePageWithAProgressBar()
	{
		JuliWebViewActivity.launch(RuntimeEnvironment.getApplication(), UrlConfig.HOST + "ads/page.html");
		// launch only records the started intent on the application; the activity is then built
		// from that intent explicitly.
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		JuliWebViewActivity activity = Robolectric.buildActivity(JuliWebViewActivity.class, intent).setup().get();
		WebView page = activity.findViewById(MResource.getIdentifierByName(activity, "id", "juliwebview"));
		assertEquals(UrlConfig.HOST + "ads/page.html", Shadows.shadowOf(page).getLastLoadedUrl());
		ProgressBar progress = activity.findViewById(MResource.getIdentifierByName(activity, "id", "progress_bar"));
		assertEquals(View.VISIBLE, progress.getVisibility());
	}
}
