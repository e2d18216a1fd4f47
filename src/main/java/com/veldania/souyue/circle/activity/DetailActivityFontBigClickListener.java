package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PreferenceUtils2;

final class DetailActivityFontBigClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityFontBigClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Applies the big font now and saves "big" so it persists; applyFontSize then runs as in
        // DetailActivityFontMiddleClickListener.
        this.activity.setFontSizeBig();
        // These getInstance results are unused; saveFontSize is reached statically, with the
        // activity as its context.
        PreferenceUtils2.getInstance();
        PreferenceUtils2.getInstance();
        PreferenceUtils2.saveFontSize("big", this.activity);
        DetailActivity.applyFontSize(this.activity);
    }
}
