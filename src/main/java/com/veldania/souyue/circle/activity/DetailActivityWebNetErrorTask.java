/*
 * Posted 500 ms after a refresh tap finds no network; it shows the web loading helper's network
 * error unless that helper is null by then.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityWebNetErrorTask implements Runnable
{
    final DetailActivityWebRefreshListener owner;
    
    DetailActivityWebNetErrorTask(final DetailActivityWebRefreshListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.activity.webLoadingHelper != null) {
            this.owner.activity.webLoadingHelper.showNetError();
        }
    }
}
