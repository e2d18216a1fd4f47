package com.veldania.souyue.circle.activity;

final class DetailActivityScrollToCommentsTask implements Runnable
{
    final DetailActivityLoadedCallback this$1;
    
    DetailActivityScrollToCommentsTask(final DetailActivityLoadedCallback this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        // Runs 300 ms after comments load, then scrolls to them.
        this.this$1.activity.scrollLayout.scrollToSecondChild();
    }
}
