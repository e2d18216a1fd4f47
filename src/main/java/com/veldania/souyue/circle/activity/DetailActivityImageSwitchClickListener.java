/*
 * Flips the stored image switch on each tap: the preference is read and set to the opposite value,
 * the switch icon is changed to the matching closed or open drawable, and the application's image
 * loader is initialised again.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.PreferenceUtils2;

final class DetailActivityImageSwitchClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityImageSwitchClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        PreferenceUtils2.getInstance();
        // An on switch is turned off and shows the closed icon; the return stops the turn-on steps
        // below from also running.
        if (PreferenceUtils2.isImageSwitchOn(this.activity)) {
            PreferenceUtils2.getInstance();
            PreferenceUtils2.setImageSwitchOn(this.activity, false);
            this.activity.imageSwitchView.setImageResource(R.drawable.detail_switch_close);
            ((MainApplication)this.activity.getApplication()).initImageLoader();
            return;
        }
        PreferenceUtils2.getInstance();
        PreferenceUtils2.setImageSwitchOn(this.activity, true);
        this.activity.imageSwitchView.setImageResource(R.drawable.detail_switch_open);
        ((MainApplication)this.activity.getApplication()).initImageLoader();
    }
}
