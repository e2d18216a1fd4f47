package com.veldania.souyue.circle.activity;

final class DetailActivity$46$2 implements Runnable
{
    final DetailActivity$46 this$1;
    
    DetailActivity$46$2(final DetailActivity$46 this$1) {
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
