/*
 * Answers the refresh tap on the web loading view in one of three ways, checked in order: with no
 * network the error shows 500 ms later, a loaded page is refreshed through loadDetail, and
 * otherwise loading is prepared and the detail URL is loaded into the web view.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingHelper;

import http.RequestManager;

final class DetailActivityWebRefreshListener implements LoadingHelper.LoadingListener
{
    final DetailActivity activity;
    
    DetailActivityWebRefreshListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void clickRefresh() {
        if (!RequestManager.isNetworkAvailable(this.activity.appContext)) {
            this.activity.webView.postDelayed(new DetailActivityWebNetErrorTask(this), 500L);
            return;
        }
        // A page that has already loaded is refreshed through loadDetail without reloading the
        // URL.
        if (this.activity.pageLoaded) {
            DetailActivity.loadDetail(this.activity, false);
            return;
        }
        this.activity.prepareLoading();
        this.activity.webView.loadUrl(this.activity.detailUrl.toString());
        this.activity.urlLoaded = true;
    }
}
