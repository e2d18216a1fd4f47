/*
 * Wraps the ManagerSingleton start call for the detail activity in a Runnable, so it can be handed
 * to a thread or posted.
 */
package com.veldania.souyue.circle.activity;

import manager.ManagerSingleton;

final class DetailActivityManagerStartTask implements Runnable
{
    final DetailActivity activity;
    
    DetailActivityManagerStartTask(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ManagerSingleton.getInstance().start(this.activity);
    }
}
