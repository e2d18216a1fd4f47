package com.veldania.souyue.circle.activity;

final class DetailActivityWebNetErrorTask implements Runnable
{
    final DetailActivityWebRefreshListener this$1;
    
    DetailActivityWebNetErrorTask(final DetailActivityWebRefreshListener this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        // The helper may be null by the time this delayed task runs, hence the check.
        if (this.this$1.activity.webLoadingHelper != null) {
            this.this$1.activity.webLoadingHelper.showNetError();
        }
    }
}
