/*
 * Fills its area with the gray_f5 color and centers a single BallSpinLoadingView in it, so the
 * spinner shows at up to 45dp square in the middle of this frame. Every constructor funnels into
 * initView, so the child exists however the layout is built.
 */
package com.veldania.souyue.activeshow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.veldania.souyue.R;

public class CustomLoading extends FrameLayout {

    public CustomLoading(Context context) {
        super(context);
        initView();
    }

    public CustomLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        setBackgroundColor(getContext().getResources().getColor(R.color.gray_f5));
        BallSpinLoadingView loading = new BallSpinLoadingView(getContext());
        // WRAP_CONTENT gives the child an AT_MOST spec, so it measures to its 45dp default unless
        // the frame is smaller.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loading.setLayoutParams(layoutParams);
        addView(loading);
    }
}
