package com.veldania.souyue.circle.activity;

import manager.ManagerSingleton;

final class DetailModuleActivity$12 implements Runnable {
    final DetailModuleActivity activity;

    DetailModuleActivity$12(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When run, starts the ManagerSingleton with this activity as context.
        ManagerSingleton.getInstance().start(this.activity);
    }
}
