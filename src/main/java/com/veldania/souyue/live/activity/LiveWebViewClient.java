package com.veldania.souyue.live.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The forecast page's links load in the same page.
 */
class LiveWebViewClient extends WebViewClient {

    LiveWebViewClient(LiveWebActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The link loads in this same view, and true tells the WebView it is handled, so no other
        // app opens it.
        view.loadUrl(url);
        return true;
    }
}
