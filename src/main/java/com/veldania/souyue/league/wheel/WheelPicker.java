/*
 * Keeps a window of seven child views centred on currentItem and rebuilds it each time the centre
 * item changes, so the view count stays fixed however long the list is. Touches go to
 * WheelScroller, whose callbacks feed pixel deltas into doScroll. doScroll turns the running
 * position into an item index and a non-positive offset, and scrollToOffset turns those into this
 * layout's scroll. itemHeight comes from measuring the first child, so nothing scrolls before the
 * first measure pass.
 */
package com.veldania.souyue.league.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Wheel picker: shows the adapter's items in a vertical wheel, scrolls them with
 * {@link WheelScroller} and reports the item that settles in the middle.
 */
public class WheelPicker extends LinearLayout {

    /**
     * Item selection listener
     */
    public interface OnItemSelectListener {
        /** 选中的Item（下标） */
        void onItemSelected(Object item);
    }

    /** 可见Item数 */
    private static final int VISIBLE_ITEMS = 5;

    /** 数据 */
    private WheelAdapter adapter;

    /** 选中监听 */
    private OnItemSelectListener listener;

    /** 滚动 */
    private WheelScroller scroller;

    /** 当前Item */
    private int currentItem;

    /** Item高度，测量时取得 */
    private int itemHeight;

    /** 当前Item偏离中间的距离（0或负数：向上移开） */
    private int scrollingOffset;

    /**
     * A change in the adapter's data rebuilds the visible window around the current index.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }
    };

    private WheelScroller.ScrollListener scrollListener = new WheelScroller.ScrollListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onScroll(int delta) {
            doScroll(delta);
        }

        // Example with itemHeight 100: an offset of -70 is past -50, so the call is
        // smoothScroll(30, 0). An offset of -20 gives smoothScroll(-20, 0).
        @Override
        public void onFinish() {
            // justify onto the nearest item
            if (scrollingOffset < -itemHeight / 2) {
                scroller.smoothScroll(scrollingOffset + itemHeight, 0);
            } else if (scrollingOffset != 0) {
                scroller.smoothScroll(scrollingOffset, 0);
            }
        }

        @Override
        public void onEnd() {
            // The listener gets the index of the settled item, boxed as an Integer, not the
            // adapter's item.
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new WheelScroller(context, scrollListener);
    }

    public void setAdapter(WheelAdapter adapter) {
        // The old adapter is unregistered so that its later changes no longer rebuild this wheel.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        // A new adapter always starts at its first item, with no offset.
        currentItem = 0;
        scrollingOffset = 0;
        buildItems();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 重建可见Item：中间为当前Item，上下各多一个以便滚动
     */
    private void buildItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // half is 3, so seven views are built: the current item plus three on each side. Indexes
        // before 0 or past the end get the adapter's empty item, which keeps the centre view at
        // child index 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i >= 0 && i < adapter.getCount()) {
                addView(adapter.getItem(i, null, this));
            } else {
                addView(adapter.getEmptyItem(null, this));
            }
        }
    }

    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        int max = (adapter.getCount() - 1) * itemHeight;
        // Example with itemHeight 100 at item 2 and offset 0: a delta of -130 gives position 330,
        // which becomes item 3 with offset -30. With 5 items, max is 400, so any larger position
        // clamps to item 4 with offset 0.
        int position = currentItem * itemHeight - scrollingOffset - delta;
        if (position < 0 || position > max) {
            // the wheel stops at its first and last items
            position = position < 0 ? 0 : max;
            scroller.stopScroll();
        }
        int item = position / itemHeight;
        scrollingOffset = item * itemHeight - position;
        if (item != currentItem) {
            currentItem = item;
            buildItems();
        }
        scrollToOffset();
    }

    private void scrollToOffset() {
        // middle is the centre of child 3. Example: itemHeight 100, view height 500, offset -30
        // gives scrollTo(0, 350 − 250 + 30 = 130), which puts the centre item's middle 30 px above
        // the view's middle.
        int middle = (VISIBLE_ITEMS / 2 + 1) * itemHeight + itemHeight / 2;
        scrollTo(0, middle - getHeight() / 2 - scrollingOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified height so each reports its full natural
        // height. The wheel's own height is then five items, resolved against the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel hands touches to the normal LinearLayout handling instead of the
        // scroller.
        if (adapter == null || adapter.getCount() == 0) {
            return super.onTouchEvent(event);
        }
        return scroller.handleTouch(event);
    }
}
