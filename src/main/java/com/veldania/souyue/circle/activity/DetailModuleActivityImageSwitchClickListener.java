/*
 * Toggle for the detail screen's image switch. It reads the stored flag through PreferenceUtils2,
 * writes the opposite value, changes the switch icon to match and re-initialises the application's
 * image loader, so the new setting takes effect.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.PreferenceUtils2;

final class DetailModuleActivityImageSwitchClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityImageSwitchClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PreferenceUtils2.getInstance();
        // When the switch is on, it is turned off and shows detail_switch_close. When it is off,
        // it is turned on and shows detail_switch_open. The image loader is rebuilt in both
        // branches, after the flag is written.
        if (PreferenceUtils2.isImageSwitchOn(this.activity)) {
            PreferenceUtils2.getInstance();
            PreferenceUtils2.setImageSwitchOn(this.activity, false);
            this.activity.imageSwitchView.setImageResource(R.drawable.detail_switch_close);
            ((MainApplication) this.activity.getApplication()).initImageLoader();
        } else {
            PreferenceUtils2.getInstance();
            PreferenceUtils2.setImageSwitchOn(this.activity, true);
            this.activity.imageSwitchView.setImageResource(R.drawable.detail_switch_open);
            ((MainApplication) this.activity.getApplication()).initImageLoader();
        }
    }
}
