/*
 * Posted once a page finishes: unless the web view has been set to null, it lays the page out
 * again and scrolls it back to the saved webScrollY.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityRestoreScrollTask implements Runnable
{
    final DetailActivityWebViewClient owner;
    
    DetailActivityRestoreScrollTask(final DetailActivityWebViewClient owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.activity.webView != null) {
            this.owner.activity.webView.requestLayout();
            this.owner.activity.webView.scrollTo(0, this.owner.activity.webScrollY);
        }
    }
}
