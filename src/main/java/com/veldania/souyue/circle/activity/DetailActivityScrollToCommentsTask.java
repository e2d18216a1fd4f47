/*
 * Posted by DetailActivityLoadedCallback with a 300 ms delay; it scrolls the activity's pair
 * scroll layout to its second child.
 */
package com.veldania.souyue.circle.activity;

final class DetailActivityScrollToCommentsTask implements Runnable
{
    final DetailActivityLoadedCallback owner;
    
    DetailActivityScrollToCommentsTask(final DetailActivityLoadedCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.activity.scrollLayout.scrollToSecondChild();
    }
}
