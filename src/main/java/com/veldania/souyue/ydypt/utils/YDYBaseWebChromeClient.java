/*
 * Routes a web page's file input to a picker activity and returns the pick to the page. The
 * hosting activity must pass its onActivityResult calls here, since the pick arrives there under
 * request code 1. Location requests from pages are granted.
 */
package com.veldania.souyue.ydypt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The tab pages' chrome client: a page's file input opens the system's file picker (request code
 * 1) and gets the picked file back; a page may ask for the location.
 */
public class YDYBaseWebChromeClient extends WebChromeClient
{
	public static final int REQUEST_FILE = 1;

	private final Activity activity;
	private ValueCallback<Uri> uploadCallback;
	private ValueCallback<Uri[]> uploadCallbackArray;

	public YDYBaseWebChromeClient(Activity activity, ValueCallback<Uri> uploadCallback,
			ValueCallback<Uri[]> uploadCallbackArray)
	{
		this.activity = activity;
		this.uploadCallback = uploadCallback;
		this.uploadCallbackArray = uploadCallbackArray;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams)
	{
		uploadCallbackArray = filePathCallback;
		activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE);
		// Returning true tells the WebView the chooser is handled, so the callback stored above
		// must be answered later.
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
	{
		// Allowed for this request only; false means the choice is not retained.
		callback.invoke(origin, true, false);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (requestCode != REQUEST_FILE)
		{
			return;
		}
		// A cancel, or a reply without an intent, yields null, which still answers the page's
		// pending callback.
		Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
		if (uploadCallbackArray != null)
		{
			uploadCallbackArray.onReceiveValue(result == null ? null : new Uri[] {result});
			// Cleared after one answer so a later result is not delivered twice; the array
			// callback is preferred over the single one.
			uploadCallbackArray = null;
		}
		else if (uploadCallback != null)
		{
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		}
	}
}
