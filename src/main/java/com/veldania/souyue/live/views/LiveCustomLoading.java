/*
 * Full-size frame filled with a resource color that centres a LiveBallSpinLoadingView at its
 * natural size.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LiveCustomLoading extends FrameLayout {

    private int color;
    private Context context;

    public LiveCustomLoading(Context context, int color) {
        super(context);
        this.context=context;
        this.color=color;
        // color is a color resource id that is looked up here, not an ARGB value.
        setBackgroundColor(this.context.getResources().getColor(color));
        LiveBallSpinLoadingView ballSpinLoadingView = new LiveBallSpinLoadingView(this.context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER;
        ballSpinLoadingView.setLayoutParams(lp);
        addView(ballSpinLoadingView);
    }
}
