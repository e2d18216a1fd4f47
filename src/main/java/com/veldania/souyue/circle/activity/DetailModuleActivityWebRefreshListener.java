/*
 * Refresh handler for the detail's loading view. It branches on network availability and
 * nativeMode, and for web content it reloads the page and sends the request again.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.ui.LoadingHelper;

import http.RequestManager;

final class DetailModuleActivityWebRefreshListener implements LoadingHelper.LoadingListener {
    final DetailModuleActivity activity;

    DetailModuleActivityWebRefreshListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clickRefresh() {
        if (!RequestManager.isNetworkAvailable(this.activity.appContext)) {
            // With no network, the net-error state is shown 500 ms later through the WebView's
            // queue instead of immediately.
            this.activity.webView.postDelayed(new DetailModuleActivityWebNetErrorTask(this), 500L);
        } else if (this.activity.nativeMode) {
            DetailModuleActivity.loadDetail(this.activity, true);
        } else {
            this.activity.webView.loadUrl(this.activity.detailUrl.toString());
            this.activity.reloading = true;
            // requestType 0 asks for the detail and 1 for the comments. Any other value only
            // reloads the page.
            switch (this.activity.requestType) {
                case 0:
                    this.activity.requestDetail();
                    break;
                case 1:
                    this.activity.requestComments();
            }
        }

    }
}
