/*
 * Lets a composer callback trigger the activity's showPromptDialog, with the activity held from
 * construction and nothing else kept between calls.
 */
package com.veldania.souyue.circle.activity;

import callback.DataCallback;

final class DetailModuleActivityComposerAddImageCallback implements DataCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityComposerAddImageCallback(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        // Ignores the result object and always runs showPromptDialog.
        DetailModuleActivity.showPromptDialog(this.activity);
    }
}
