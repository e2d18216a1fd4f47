package com.veldania.souyue.circle.activity;

final class DetailActivityRestoreScrollTask implements Runnable
{
    final DetailActivityWebViewClient this$1;
    
    DetailActivityRestoreScrollTask(final DetailActivityWebViewClient this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        if (this.this$1.activity.webView != null) {
            // Re-lays out the web view, then restores the saved webScrollY; skipped if the view is
            // null.
            this.this$1.activity.webView.requestLayout();
            this.this$1.activity.webView.scrollTo(0, this.this$1.activity.webScrollY);
        }
    }
}
