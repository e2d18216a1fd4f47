/*
 * Drives the invite dialog inside Robolectric. One test shows it and checks that it fills the
 * screen width, loads the invite page and hides the loading view once the page finishes. It then
 * checks that the page's JavaScript bridge saves an image from the server host into the public
 * Pictures folder only while the page is on that host, and that the close button dismisses the
 * dialog. The other test removes the active network and checks that nothing loads until the
 * loading view's retry child is tapped. Both build the page address from the server_host string
 * resource.
 */
package com.veldania.souyue.live.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.utils.DensityUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest
{
	/**
	 * A field initializer, so JUnit gives each test its own freshly created, started and resumed
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final String url = activity.getString(R.string.server_host) + "invite/invite.html";

	@Test
	public void thePageShowsFullWidthSavesImagesFromItsOwnHostAndCloses() throws Exception
	{
		StandIn.start();
		InviteDialog dialog = new InviteDialog(activity, url);
		dialog.show();
		// The window attributes must carry the full screen width as the dialog's width.
		assertEquals(DensityUtils.getScreenWidth(activity), dialog.getWindow().getAttributes().width);
		WebView web = dialog.findViewById(R.id.make_invite_webview);
		ShadowWebView shadow = Shadows.shadowOf(web);
		assertEquals(url, shadow.getLastLoadedUrl());
		View loading = dialog.findViewById(R.id.ll_data_loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// The shadow WebView fetches nothing, so the test fires onPageStarted and onPageFinished
		// itself; the loading view must stay visible until the finish call.
		shadow.getWebViewClient().onPageStarted(web, url, null);
		shadow.getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());

		// This is the object the dialog registered under the name "JavascriptInterface", which is
		// the name page scripts use to reach it.
		InviteDialog.WebViewInterface bridge = (InviteDialog.WebViewInterface) shadow.getJavascriptInterface("JavascriptInterface");
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "invite.png");
		String image = activity.getString(R.string.server_host) + "invite/invite.png";
		Thread page = new Thread(() -> bridge.doSaveImages(image)); // as the WebView's bridge thread calls it
		page.start();
		page.join();
		// The saved file must match the local copy of the served image byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/web/invite/invite.png").toPath()), Files.readAllBytes(saved.toPath()));
		// Deleting it means the next existence check only passes if the second save writes
		// nothing.
		saved.delete();
		// Once the page moves to another host, the bridge must refuse to save, even for the same
		// image address.
		shadow.getWebViewClient().onPageStarted(web, "http://other.test/page.html", null);
		bridge.doSaveImages(image);
		assertFalse(saved.exists());

		dialog.findViewById(R.id.close_dialog).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineTheErrorShowsAndATapRetriesThePage()
	{
		// With no active network the dialog is expected not to load the page at all, leaving the
		// loading view up.
		Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		InviteDialog dialog = new InviteDialog(activity, url);
		dialog.show();
		ShadowWebView shadow = Shadows.shadowOf((WebView) dialog.findViewById(R.id.make_invite_webview));
		assertEquals(null, shadow.getLastLoadedUrl());
		View loading = dialog.findViewById(R.id.ll_data_loading);
		assertTrue(loading.getVisibility() == View.VISIBLE);
		((android.view.ViewGroup) loading).getChildAt(1).performClick();
		// The child at index 1 of the loading view acts as the retry control; tapping it loads the
		// same url.
		assertEquals(url, shadow.getLastLoadedUrl());
	}
}
