/*
 * Composer callback that, whatever result it is handed, opens the add-image menu on the detail
 * activity it was built with.
 */
package com.veldania.souyue.circle.activity;

import callback.DataCallback;

final class DetailActivityComposerAddImageCallback implements DataCallback
{
    final DetailActivity activity;
    
    DetailActivityComposerAddImageCallback(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object obj) {
        // Ignores the result and runs showAddImageMenu on the activity.
        DetailActivity.showAddImageMenu(this.activity);
    }
}
