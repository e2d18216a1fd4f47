/*
 * Tints a drawable with one color and returns the mutated wrapper, leaving drawables that share
 * its cached state untinted.
 */
package com.veldania.souyue.live.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableTinter {

  public static Drawable tintDrawable(Drawable drawable, int color) {
    final Drawable.ConstantState state = drawable.getConstantState();
    // Without a constant state, the original itself is wrapped and tinted.
    final Drawable temp = state != null ? state.newDrawable() : drawable;
    final Drawable wrapped = DrawableCompat.wrap(temp);
    final Drawable mutate = wrapped.mutate();
    DrawableCompat.setTint(mutate, color);
    return mutate;
  }
}
