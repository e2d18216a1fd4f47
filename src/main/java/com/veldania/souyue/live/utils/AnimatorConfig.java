package com.veldania.souyue.live.utils;

/**
 * Size of each animated child and how long one animation runs.
 */
public final class AnimatorConfig {
    /**
     * In pixels, because createPath takes them from the parent's size in pixels.
     */
    public int layoutWidth;
    public int layoutHeight;
    public long animDuration;
}
