package com.veldania.souyue.circle.activity;

final class DetailActivity$46$1 implements Runnable
{
    final DetailActivity$46 this$1;
    
    DetailActivity$46$1(final DetailActivity$46 this$1) {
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
