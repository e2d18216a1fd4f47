package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.ActivityNavigator;

final class DetailActivity$19 implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivity$19(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // The navigation target depends on pageHelper's current state; the tip is closed first.
        this.activity.tipPopup.dismiss();
        ActivityNavigator.navigate(this.activity, this.activity.pageHelper.getState());
    }
}
