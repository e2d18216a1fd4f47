/*
 * Posted once the page finishes; unless the web view is null, it calls the page's getNewsInfo
 * JavaScript function through a javascript: URL.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityShareInfoTask implements Runnable
{
    final DetailActivityWebViewClient owner;
    
    DetailActivityShareInfoTask(final DetailActivityWebViewClient owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.activity.webView != null) {
            this.owner.activity.webView.loadUrl("javascript:getNewsInfo()");
        }
    }
}
