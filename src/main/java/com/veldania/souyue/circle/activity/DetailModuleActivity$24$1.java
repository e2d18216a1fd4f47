package com.veldania.souyue.circle.activity;

final class DetailModuleActivity$24$1 implements Runnable {
    final DetailModuleActivity$24 owner;

    DetailModuleActivity$24$1(DetailModuleActivity$24 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // loadingHelper may be null when this runs. In that case no error view is shown.
        if (this.owner.activity.loadingHelper != null) {
            this.owner.activity.loadingHelper.showNetError();
        }

    }
}
