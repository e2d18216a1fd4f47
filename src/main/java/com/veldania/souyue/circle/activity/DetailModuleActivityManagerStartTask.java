/*
 * Runnable that calls start on ManagerSingleton's shared instance, passing the detail activity;
 * that activity is all it holds.
 */
package com.veldania.souyue.circle.activity;

import manager.ManagerSingleton;

final class DetailModuleActivityManagerStartTask implements Runnable {
    final DetailModuleActivity activity;

    DetailModuleActivityManagerStartTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ManagerSingleton.getInstance().start(this.activity);
    }
}
