/*
 * Shows a horizontally scrollable row of tabs held in one LinearLayout and marks one as selected.
 * Selecting a tab, directly or through the click listener, flags only that child as selected and
 * posts a runnable that smooth-scrolls the strip so that tab sits centred. The runnable is kept in
 * pendingScroll, posted again on attach and removed on detach.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的标签条，选中标签时把它滚动到居中位置。
 */
public class TabPageIndicator extends HorizontalScrollView {

    private TabListener listener;

    public boolean scrollAnimated = false;

    private final View.OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public final void onClick(View clickedView) {
            // Expects each tab's tag to hold its Integer position.
            int pos = (Integer) clickedView.getTag();
            selectTab(pos);
        }
    };

    private final LinearLayout tabContainer;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.tabContainer = new LinearLayout(getContext());
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width the strip fills the viewport, so a short tab row is stretched across
        // it.
        final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A centring still pending is posted again, so a selection made while detached still
        // scrolls.
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    Runnable pendingScroll;

    private int selectedIndex;

    public final void selectTab(int item) {
        selectedIndex = item;
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean curr = i == item;
            child.setSelected(curr);
            if (curr) {
                final View tabView = tabContainer.getChildAt(item);
                // Only the latest selection's centring runs; an earlier pending one is dropped.
                if (pendingScroll != null) {
                    removeCallbacks(pendingScroll);
                }
                pendingScroll = new Runnable() {
                    @Override
                    public void run() {
                        // Uses sizes known at run time, e.g. left 500, tab 100 and strip 400 give
                        // 350; smoothScrollTo keeps the target within the scroll range.
                        final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                        smoothScrollTo(scrollPos, 0);
                        pendingScroll = null;
                    }
                };
                post(pendingScroll);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public interface TabListener {
    }
}
