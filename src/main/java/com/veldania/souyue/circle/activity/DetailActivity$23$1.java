package com.veldania.souyue.circle.activity;

final class DetailActivity$23$1 implements Runnable
{
    final DetailActivity$23 this$1;
    
    DetailActivity$23$1(final DetailActivity$23 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void run() {
        // Runs 300 ms after comments load, then scrolls to them.
        this.this$1.activity.scrollLayout.scrollToSecondChild();
    }
}
