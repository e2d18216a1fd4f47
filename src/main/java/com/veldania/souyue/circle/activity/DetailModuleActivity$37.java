package com.veldania.souyue.circle.activity;

import callback.DataCallback;

final class DetailModuleActivity$37 implements DataCallback {
    final DetailModuleActivity activity;

    DetailModuleActivity$37(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // Ignores the result object and always runs access$6400.
        DetailModuleActivity.access$6400(this.activity);
    }
}
