/*
 * A ProgressBar subclass with only the code constructor; it adds no behaviour of its own.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The live screens' loading spinner.
 */
public class LiveBallSpinLoadingView extends ProgressBar {

    public LiveBallSpinLoadingView(Context context) {
        super(context);
    }
}
