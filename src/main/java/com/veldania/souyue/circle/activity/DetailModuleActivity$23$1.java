package com.veldania.souyue.circle.activity;

final class DetailModuleActivity$23$1 implements Runnable {
    final DetailModuleActivity$23 owner;

    DetailModuleActivity$23$1(DetailModuleActivity$23 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posted 300 ms after a mode 1 load to scroll to the comments.
        this.owner.activity.scrollLayout.scrollToSecondChild();
    }
}
