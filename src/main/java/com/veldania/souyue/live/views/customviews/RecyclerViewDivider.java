/*
 * A RecyclerView decoration that leaves a gap after each item and paints a divider into it. The
 * divider spans the list's padded width for vertical lists or its padded height for horizontal
 * ones. The constructor decides what fills the gap: the theme's listDivider drawable, a given
 * drawable, or a solid colour drawn with a Paint. getItemOffsets reserves the space and onDraw
 * fills it.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Title: RecyclerViewDivider.java
 * @Description: RecyclerView分割线
 */
public final class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    //共用常量
    private static final int[] ATTRS = {android.R.attr.listDivider};
    /**
     * Gap in pixels: 2 unless a constructor sets it.
     */
    private int dividerSize = 2;
    //分隔线的方向和图片
    private Drawable divider;
    private int orientation;

    //使用画笔方式分隔
    private Paint dividerPaint;

    /**
     * @param context Context
     * @param orientation 列表方向：RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     */
    public RecyclerViewDivider(Context context, int orientation) {
        // Only the two RecyclerView orientation constants are accepted; any other value throws.
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Reads the theme's listDivider drawable; if it is null, onDraw skips it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param context Context
     * @param orientation 列表方向：RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param drawableId 分割线图片
     */
    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The drawable's intrinsic height becomes the size, and it is also used as the width in a
        // horizontal list.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * @param context Context
     * @param orientation 列表方向：RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param dividerSize 分隔线高度（竖向为宽度）
     * @param dividerColor 分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // Chains to the two-argument constructor, so the theme divider is still set; onDraw draws
        // it and then the paint over the same rectangle.
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize pixels after every item, the last one included: to its right in a
        // horizontal list, where onDraw draws it, else below it.
        outRect.set(0, 0, orientation == RecyclerView.HORIZONTAL ? dividerSize : 0, orientation == RecyclerView.HORIZONTAL ? 0 : dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts after the child's bottom margin. Example: bottom 300, margin
                // 4 and size 2 give 304 to 306.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Sideways version of the above: the divider starts after the child's right edge
                // and right margin, is dividerSize wide, and spans the padded height.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        }
    }
}
