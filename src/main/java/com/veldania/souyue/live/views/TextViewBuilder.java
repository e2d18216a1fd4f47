/*
 * Fluent setters store colours, corner radius and stroke width, and each returns the builder for
 * chaining. build turns them into a new TextView with a GradientDrawable background; each build
 * makes a fresh view and drawable.
 */
package com.veldania.souyue.live.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builds a TextView with centred text on a rounded, outlined background. Colours are hex digits
 * without '#'; a null solid colour leaves the inside clear.
 */
public class TextViewBuilder {

    private final Context context;
    /**
     * Hex digits only, because build adds the '#': "FF0000" gives red, while "#FF0000" becomes
     * "##FF0000" and fails.
     */
    private String textColor;
    private String strokeColor;
    private String solidColor;
    /**
     * Radius and stroke width are in pixels; a radius left at 0 gives square corners.
     */
    private int cornerRadius;
    private int strokeWidth;

    public TextViewBuilder(Context context) {
        this.context = context;
    }

    public TextViewBuilder setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public TextViewBuilder setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public TextViewBuilder setSolidColor(String solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public TextViewBuilder setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public TextViewBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * textColor and strokeColor must be set first: "#" + null is not a colour, and
     * Color.parseColor throws IllegalArgumentException.
     */
    public TextView build() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Six digits give an opaque colour, and eight put alpha first: "80FFFFFF" is
        // half-transparent white.
        textView.setTextColor(Color.parseColor("#" + textColor));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeColor));
        // Only the fill may be null; it becomes TRANSPARENT, so the outline alone frames the text.
        background.setColor(solidColor == null ? Color.TRANSPARENT : Color.parseColor("#" + solidColor));
        textView.setBackground(background);
        return textView;
    }
}
