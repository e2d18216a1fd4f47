package com.veldania.souyue.circle.activity;

final class DetailActivityShareInfoTask implements Runnable
{
    final DetailActivityWebViewClient this$1;
    
    DetailActivityShareInfoTask(final DetailActivityWebViewClient this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        // Runs later, so the view may be null; calls the page's getNewsInfo script.
        if (this.this$1.activity.webView != null) {
            this.this$1.activity.webView.loadUrl("javascript:getNewsInfo()");
        }
    }
}
