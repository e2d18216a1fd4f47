package com.veldania.souyue.live.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The forecast page's links load in the same page.
 */
class LiveWebViewClient extends WebViewClient {

    private final LiveWebActivity activity;

    LiveWebViewClient(LiveWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
