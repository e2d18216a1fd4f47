package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.PreferenceUtils2;

final class DetailActivityFontMiddleClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityFontMiddleClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Applies the middle font, saves "middle" as the stored size, then runs applyFontSize like
        // DetailActivityFontBigClickListener.
        this.activity.setFontSizeMiddle();
        // As in the big-font listener, the getInstance results are discarded before the static
        // save.
        PreferenceUtils2.getInstance();
        PreferenceUtils2.getInstance();
        PreferenceUtils2.saveFontSize("middle", this.activity);
        DetailActivity.applyFontSize(this.activity);
    }
}
