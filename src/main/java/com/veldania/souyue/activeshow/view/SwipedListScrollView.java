/*
 * Swipe-menu list that is laid out at the full height of all its rows, so it can sit inside a
 * scroll view, and that keeps horizontal swipes from being taken over by its parents. Each touch
 * sequence records the down point; later moves compare horizontal and vertical travel against it.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * @ClassName SwipedListScrollView
 * @Description ListView嵌套在ScrollView中显示完整
 * 
 */

public class SwipedListScrollView extends SwipeMenuListView {
	public SwipedListScrollView(Context context) {
		super(context);
	}

	public SwipedListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipedListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by two because a MeasureSpec keeps its mode in the top two
		// bits; AT_MOST with this huge limit lets the list grow to fit every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	private float downX, downY;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        // The mask strips the pointer-index bits so multi-touch actions still match the cases
        // below.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch(action) {
        case MotionEvent.ACTION_DOWN: {           
	        downX = ev.getX();
	        downY = ev.getY();
	        break;
        }
        case MotionEvent.ACTION_MOVE:{
			float newX = ev.getX();
			float newY = ev.getY();
			float additionX = Math.abs(newX - downX);
			float additionY = Math.abs(newY - downY);
			// When horizontal travel exceeds vertical, parents are asked not to intercept, so the
			// swipe menu keeps the gesture instead of a scrolling parent.
			if (additionX > additionY) {
				requestDisallowInterceptTouchEvent(true);
			}
			break;
		}	        
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
	        downX=0;downY=0;
	        break;
        }
        return super.onTouchEvent(ev);
    }
}
