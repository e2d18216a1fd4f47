package com.veldania.souyue.circle.activity;

/**
 * Holds the callback, not the activity, and reaches scrollLayout through owner.activity when it
 * runs.
 */
final class DetailModuleActivityScrollToCommentsTask implements Runnable {
    final DetailModuleActivityLoadedCallback owner;

    DetailModuleActivityScrollToCommentsTask(DetailModuleActivityLoadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posted 300 ms after a mode 1 load to scroll to the comments.
        this.owner.activity.scrollLayout.scrollToSecondChild();
    }
}
