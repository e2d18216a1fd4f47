/*
 * Shows a web page in its own activity. launch puts the address in the "url" extra. onCreate
 * inflates the host app's layout and views by name, enables JavaScript and loads that address. A
 * progress bar tracks loading and hides once progress reaches 100.
 */
package com.veldania.juli.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.veldania.juli.util.MResource;

/**
 * Shows an ad's page, with a progress bar while it loads.
 */
public class JuliWebViewActivity extends Activity
{
	public static void launch(Context context, String url)
	{
		Intent intent = new Intent(context, JuliWebViewActivity.class).putExtra("url", url);
		// Starting an activity from a context that is not an activity, such as a service or the
		// application, needs NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdentifierByName(this, "layout", "juliwebview"));
		final ProgressBar progressBar = (ProgressBar) findViewById(MResource.getIdentifierByName(this, "id", "progress_bar"));
		WebView webView = (WebView) findViewById(MResource.getIdentifierByName(this, "id", "juliwebview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView rather than handing them to a
		// browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				progressBar.setProgress(newProgress);
				// The bar is visible below 100 and gone at 100, so it shows again when a later
				// page starts loading.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
