/*
 * Adds a child view to a parent and sends it along a path from createPath while it turns toward a
 * random angle, pops in scale and fades out, then removes it from the parent. activeCount rises
 * when an animation starts and falls when it ends, and play passes it to createPath. The nested
 * Animation does the per-frame work, and the listener set in play owns the view's removal.
 */
package com.veldania.souyue.live.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public final class PathAnimator extends BaseAnimator {

    /**
     * Number of animations between onAnimationStart and onAnimationEnd.
     */
    private final AtomicInteger activeCount = new AtomicInteger(0);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Linearly maps value from [fromLow, fromHigh] onto [toLow, toHigh].
    private static float mapRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        // There is no clamping, so a value past fromHigh maps past toHigh, and equal fromLow and
        // fromHigh divide by zero.
        return (float) ((value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow) + toLow);
    }

    public PathAnimator(AnimatorConfig config) {
        super(config);
    }

    @Override public final void play(View child, ViewGroup parent) {
        int layoutWidth = config.layoutWidth;
        int layoutHeight = config.layoutHeight;
        parent.addView(child, new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
        Path path = createPath(activeCount, parent, 2);
        float rotation = randomRotation();//旋转
        PathTransformAnimation anim = new PathTransformAnimation(path, rotation, parent, child);
        anim.setDuration(config.animDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public final void onAnimationStart(Animation animation) {activeCount.incrementAndGet();}
            @Override public final void onAnimationEnd(Animation animation) {
                // Removal is posted to the main looper so it runs after this callback returns
                // rather than inside it.
                mainHandler.post(new Runnable() {
                    @Override public final void run() {
                        parent.removeView(child);
                    }
                });
                activeCount.decrementAndGet();
            }
            @Override public final void onAnimationRepeat(Animation animation) {}
        });
        anim.setInterpolator(new LinearInterpolator());
        child.startAnimation(anim);
    }

    static final class PathTransformAnimation extends Animation {

        private PathMeasure pathMeasure;
        private float pathLength;
        private float targetRotation;
        private View target;

        public PathTransformAnimation(Path path, float rotation, View parent, View view) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            target = view;
            targetRotation = rotation;
            // Each animation switches the parent to a hardware layer.
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override protected final void applyTransformation(float interpolatedTime, Transformation outTrans) {
            final Matrix matrix = outTrans.getMatrix();
            // Only position is applied, not the tangent's angle; the distance walked is the path
            // length times the fraction done.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            target.setRotation(targetRotation * interpolatedTime);
            float scale;
            // Multiplying by 3000 turns the fractions 1/15 and 1/10 of the run into the thresholds
            // 200 and 300.
            float v = 3000 * interpolatedTime;
            if (v < 200) {
                // Grows from 0.2 to 1.1; at t = 1/30 the scale is 0.2 + 0.5 * 0.9 = 0.65.
                scale = mapRange(interpolatedTime, 0, 1f / 15f, 0.2f, 1.1f);
            } else if (v < 300) {
                // Settles from 1.1 back to 1; at t = 0.08 it is 0.4 of the way, giving 1.06.
                scale = mapRange(interpolatedTime, 1f / 15f, 1f / 10f, 1.1f, 1f);
            } else {
                scale = 1f;
            }
            target.setScaleX(scale);
            target.setScaleY(scale);
            outTrans.setAlpha(1 - interpolatedTime);
        }
    }

}
