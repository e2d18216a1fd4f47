/*
 * Lets a seek bar set screen brightness by hand. Touching it leaves auto mode first; each progress
 * change, when auto mode is off, writes the clamped value to the system setting, reads it back and
 * has BrightnessUtil apply and save it.
 */
package com.veldania.souyue.circle.activity;

import android.provider.Settings;
import android.widget.SeekBar;

import com.veldania.souyue.utils.BrightnessUtil;

final class DetailModuleActivityBrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    final DetailModuleActivity activity;

    DetailModuleActivityBrightnessChangeListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        // Touching the slider runs stopAutoBrightness first, but only while isAutoBrightness is true.
        if (DetailModuleActivity.isAutoBrightness(this.activity)) {
            DetailModuleActivity.stopAutoBrightness(this.activity);
        }

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own progress, not the argument, and floors it at 10: 3 becomes 10, 40
        // stays 40.
        int curProgress = seekBar.getProgress();
        if (curProgress < 10) {
            curProgress = 10;
        }

        // Nothing is written while isAutoBrightness is true. fromUser is not checked, so programmatic
        // changes write too.
        if (!DetailModuleActivity.isAutoBrightness(this.activity)) {
            Settings.System.putInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, curProgress);
            // What is applied and saved is the read-back value, or -1 if the setting cannot be
            // read.
            curProgress = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
            BrightnessUtil.applyBrightness(this.activity, curProgress);
            BrightnessUtil.saveBrightness(this.activity, curProgress);
        }
    }
}
