package com.veldania.souyue.live.utils;

import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Floats a child up through its parent: a path from the bottom centre to the top, bending more
 * to the sides the more animations are running.
 */
public abstract class BaseAnimator {

    protected final AnimatorConfig config;
    private final Random random = new Random();

    public BaseAnimator(AnimatorConfig config) {
        this.config = config;
    }

    public abstract void play(View child, ViewGroup parent);

    /**
     * A curve from the bottom centre of parent to its top; each running animation (counter) widens
     * the swing by factor times a quarter of the child's width.
     */
    public Path createPath(AtomicInteger counter, View parent, int factor) {
        // Centred: a 400 px parent and a 100 px child give x = 150.
        float x = (parent.getWidth() - config.layoutWidth) / 2f;
        float y = parent.getHeight() - config.layoutHeight;
        // Worked from left to right in ints: parent 400, factor 2, counter 3 and child 100 give
        // 100 + 600/4 = 250.
        int swing = parent.getWidth() / 4 + factor * counter.get() * config.layoutWidth / 4;
        Path path = new Path();
        path.moveTo(x, y);
        // The two control points sit at two thirds and one third of the height, and the path ends
        // at the top, 0.
        path.cubicTo(x + swing(swing), y * 2 / 3, x + swing(swing), y / 3, x + swing(swing), 0);
        return path;
    }

    private float swing(int swing) {
        // Returns from -swing to swing inclusive; a negative swing makes nextInt throw.
        return random.nextInt(2 * swing + 1) - swing;
    }

    /** A tilt between -25 and 25 degrees. */
    public float randomRotation() {
        return random.nextFloat() * 50 - 25;
    }
}
