package com.veldania.souyue.circle.activity;

final class DetailActivity$21$1 implements Runnable
{
    final DetailActivity$21 this$1;
    
    DetailActivity$21$1(final DetailActivity$21 this$1) {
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
