package com.veldania.souyue.circle.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The post page's client: once the page has finished, its share info is asked for and the
 * reading place restored.
 */
final class DetailActivityWebViewClient extends WebViewClient
{
    final DetailActivity activity;

    DetailActivityWebViewClient(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Set first; the refresh listener reads it to choose loadDetail over reloading the URL.
        this.activity.pageLoaded = true;
        this.activity.webLoadingHelper.hideLoading();
        // Posted tasks run after this callback in posting order: share info, then scroll.
        view.post(new DetailActivityShareInfoTask(this));
        view.post(new DetailActivityRestoreScrollTask(this));
    }
}
