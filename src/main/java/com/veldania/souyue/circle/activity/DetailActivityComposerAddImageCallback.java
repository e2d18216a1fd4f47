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
        // Ignores the result and runs access$7700 on the activity.
        DetailActivity.access$7700(this.activity);
    }
}
