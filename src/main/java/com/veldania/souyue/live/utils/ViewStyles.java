/*
 * Builds state lists for colors and drawables, plus title-bar styling from resources.
 * ColorStateList and StateListDrawable entries are matched in the order added, so each builder
 * puts specific states first and the empty state set last as the fallback. The back-icon helpers
 * load two drawables, tint both through DrawableTinter with the bar title color parsed from a
 * string resource, and bind them to pressed/focused and default states.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.veldania.souyue.live.R;

/**
 * 主要用于快速创建状态列表(color/Drawable)
 *
 */
public final class ViewStyles {

    public static ColorStateList createTextColorStates(
            final int textNormalColor,
            final int textPressedColor,
            final int textSelectedColor) {
        // Colors pair by index with the states below; a view both pressed and checked gets
        // textPressedColor, since pressed is listed first.
        int[] colors = new int[]{textPressedColor, textSelectedColor, textSelectedColor,
                textNormalColor};
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_focused},
                new int[]{},
        };
        return new ColorStateList(states, colors);
    }

    public static StateListDrawable createTabBackground(final Context context,
                                                        final int tabNormal, final int tabPressed,
                                                        final int rightCorner, int tabBack_color_pressed, int tabBack_color_normal) {

        StateListDrawable bg = new StateListDrawable();

        Drawable selectedDrawable = null;

        // tabPressed is only compared with -1; at -1 every state maps to null, so no background is
        // drawn.
        if (tabPressed != -1) {

            selectedDrawable = createCornerDrawable(tabBack_color_pressed, tabBack_color_normal, rightCorner);
        }

        // Pressed and checked share one drawable instance.
        bg.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        bg.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        // With a null default, a tab that is neither pressed nor checked has no background.
        bg.addState(new int[]{}, null);

        return bg;
    }

    public static StateListDrawable createTabBackgroundCorners(final Context context,
                                                               final int tabNormal, final int tabPressed,
                                                               final int leftCorner, int rightcorner,
                                                               int tabBack_color_pressed, int tabBack_color_normal) {

        StateListDrawable bg = new StateListDrawable();

        GradientDrawable selectedDrawable = null;

        if (tabPressed != -1) {
            selectedDrawable = new GradientDrawable();
            // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so rightcorner rounds the top-left and bottom-left corners and
            // leftCorner rounds the top-right and bottom-right.
            float[] radii = new float[]{rightcorner, rightcorner, leftCorner, leftCorner,
                    leftCorner, leftCorner, rightcorner, rightcorner};
            selectedDrawable.setCornerRadii(radii);//对应图形四个角的圆角半径设置
            selectedDrawable.setColor(tabBack_color_pressed);
            // A one-pixel outline in the normal color surrounds the pressed fill.
            selectedDrawable.setStroke(1, tabBack_color_normal);
        }

        bg.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        bg.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        bg.addState(new int[]{}, null);

        return bg;
    }

    public static StateListDrawable createStateDrawable(final Drawable normal, final Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_checked}, pressed);
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        // This must stay last: the empty set matches every state, so any entry after it would
        // never be chosen.
        bg.addState(new int[]{}, normal);
        return bg;
    }

    public static GradientDrawable createCornerDrawable(int tabBack_color_pressed,
                                                        int tabBack_color_normal,
                                                        int rightCorner) {
        GradientDrawable cornerDrawable = new GradientDrawable();
        // The same radius applies to all four corners; the fill uses the pressed color and the 1px
        // stroke the normal color.
        cornerDrawable.setCornerRadius(rightCorner);
        cornerDrawable.setColor(tabBack_color_pressed);
        cornerDrawable.setStroke(1, tabBack_color_normal);
        return cornerDrawable;
    }

    public static int getBarCenterTitleColor(Context context) {
        final String barCenterTitleColor = context.getString(R.string.bar_center_title_color);
        // Color.parseColor throws IllegalArgumentException if the string is not a color it
        // recognizes, such as #RRGGBB or a named color.
        return Color.parseColor(barCenterTitleColor);
    }

    public static int getTitleBarBgColor(Context context) {
        final String titlebarBgColor = context.getString(R.string.titlebar_bg_color);
        return Color.parseColor(titlebarBgColor);
    }

    public static void setTintedBackIcon(Context context, ImageView titlebar_goback,
                                         int backResNormal, int backResPressed) {
        // The arguments are passed pressed first, then normal, matching the returned array: index
        // 0 is pressed and index 1 is normal.
        final Drawable[] backResIds = getGobackResIds(context, backResPressed, backResNormal);
        StateListDrawable gobackDrawable = new StateListDrawable();
        gobackDrawable.addState(new int[]{android.R.attr.state_pressed}, backResIds[0]);
        gobackDrawable.addState(new int[]{android.R.attr.state_focused}, backResIds[0]);
        // Pressed and focused both show the first image; every other state shows the second.
        gobackDrawable.addState(new int[]{}, backResIds[1]);
        titlebar_goback.setImageDrawable(gobackDrawable);
    }

    private static Drawable[] getGobackResIds(Context context, int backResPressed, int backResNormal) {
        final Drawable backDrawablePressed = ContextCompat.getDrawable(context, backResPressed);
        final Drawable backDrawableNormal = ContextCompat.getDrawable(context, backResNormal);
        // Both images get the same tint color, so the states differ only in the source images
        // themselves.
        final Drawable backPressedTint = DrawableTinter.tintDrawable(backDrawablePressed,
                getBarCenterTitleColor(context));
        final Drawable backNormalTint = DrawableTinter.tintDrawable(backDrawableNormal,
                getBarCenterTitleColor(context));
        return new Drawable[]{backPressedTint, backNormalTint};
    }

    public static Drawable getTintedDrawable(Context context, int backResNormal) {
        final Drawable backDrawable = ContextCompat.getDrawable(context, backResNormal);
        // Single-state version of the back-icon tint, with no state list.
        return DrawableTinter.tintDrawable(backDrawable, getBarCenterTitleColor(context));
    }
}
