package com.veldania.souyue.circle.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The post page's client: once the page has finished, its share info is asked for and the
 * reading place restored.
 */
final class DetailActivity$46 extends WebViewClient
{
    final DetailActivity activity;

    DetailActivity$46(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        this.activity.pageLoaded = true;
        this.activity.webLoadingHelper.hideLoading();
        view.post(new DetailActivity$46$1(this));
        view.post(new DetailActivity$46$2(this));
    }
}
