package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.ActivityNavigator;

import callback.DataCallback;

final class DetailActivity$30 implements DataCallback
{
    final DetailActivity activity;
    
    DetailActivity$30(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object obj) {
        // Navigates only when pageHelper's state is 0; any other state leaves the user here.
        if (this.activity.pageHelper.getState() == 0) {
            ActivityNavigator.navigate(this.activity, this.activity.pageHelper.getState());
        }
    }
}
