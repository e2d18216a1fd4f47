/*
 * Runnable that the web refresh listener posts when the device is offline. When it runs, it shows
 * the loading helper's net-error state.
 */
package com.veldania.souyue.circle.activity;

final class DetailModuleActivityWebNetErrorTask implements Runnable {
    final DetailModuleActivityWebRefreshListener owner;

    DetailModuleActivityWebNetErrorTask(DetailModuleActivityWebRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // loadingHelper may have been cleared during the 500 ms delay, so it is checked at run
        // time.
        if (this.owner.activity.loadingHelper != null) {
            this.owner.activity.loadingHelper.showNetError();
        }

    }
}
