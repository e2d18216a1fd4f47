/*
 * Lets a row of a ListView be dragged by its handle. A touch-down inside the handle area copies
 * the row into a bitmap and shows that bitmap in a separate window added through WindowManager.
 * onTouchEvent then moves the window with the finger, scrolls the list when the finger goes past
 * the upper or lower bounds, and records the target row in dragPosition when the finger is lifted.
 * Both touch methods share the offsets, the bounds, layoutParams and dragImage set on touch-down,
 * so onInterceptTouchEvent must run first.
 */
package com.veldania.souyue.league.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.utils.DensityUtils;

public class DragView extends ListView
{
	private int downPosition;

	private int dragHandleId;
	private ImageView dragImage;
	private ViewGroup dragItem;
	/**
	 * Distance from the finger to the top of the row, kept so the floating copy does not jump to
	 * the finger.
	 */
	private int dragOffsetY;
	private int dragPosition;
	private int downScrollBound;
	/**
	 * Screen y minus list y, used to turn list coordinates into the screen coordinates the window
	 * needs.
	 */
	private int rawOffsetY;

	private int touchSlop;
	private int upScrollBound;
	private WindowManager.LayoutParams layoutParams = null;
	private WindowManager windowManager = null;

	public DragView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The rows put this id on their drag handle.
		this.dragHandleId = R.id.drag_handle;
		this.touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
	}

	private void removeDragView()
	{
		if (this.dragImage != null)
		{
			this.windowManager.removeView(this.dragImage);
			this.dragImage = null;
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// pointToPosition gives -1 when no row is under the finger, and then no drag starts.
			this.downPosition = (this.dragPosition = pointToPosition(x, y));
			if (this.dragPosition == -1)
				return super.onInterceptTouchEvent(ev);
			// Child index equals adapter position minus first visible position; for example,
			// position 12 with 10 first visible is child 2.
			this.dragItem = ((ViewGroup) getChildAt(this.dragPosition
					- getFirstVisiblePosition()));
			this.dragOffsetY = (y - this.dragItem.getTop());
			this.rawOffsetY = ((int) (ev.getRawY() - y));
			View handleView = this.dragItem.findViewById(this.dragHandleId);
			// A drag starts only when x is more than 86dp right of the handle's left edge, which
			// is measured in its parent. For example, with handle left 600px at density 2, x must
			// exceed 772px.
			if ((handleView != null)
					&& (x - DensityUtils.dip2px(MainApplication.getInstance(),
							86.0F) > handleView.getLeft()))
			{
				// Example: with height 900, slop 16 and y 200, the up bound is min(184, 300) = 184
				// and the down bound is max(216, 600) = 600.
				this.upScrollBound = Math.min(y - this.touchSlop,
						getHeight() / 3);
				this.downScrollBound = Math.max(touchSlop + y, getHeight() * 2
						/ 3);
				this.dragItem.setDrawingCacheEnabled(true);
				// The bitmap is copied because the drawing cache is destroyed at the end of this
				// block.
				Bitmap bm = Bitmap
						.createBitmap(this.dragItem.getDrawingCache());
				// Drops any leftover floating copy so only one window exists at a time.
				removeDragView();
				layoutParams = new WindowManager.LayoutParams();
				layoutParams.gravity = Gravity.TOP;
				layoutParams.x = 0;
				layoutParams.y = y - this.dragOffsetY + this.rawOffsetY;
				layoutParams.width = LayoutParams.WRAP_CONTENT;
				layoutParams.height = LayoutParams.WRAP_CONTENT;
				// NOT_TOUCHABLE keeps the floating image from taking touches, so move and up
				// events still reach this list.
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				layoutParams.format = PixelFormat.TRANSLUCENT;
				layoutParams.windowAnimations = 0;
				ImageView imageView = new ImageView(getContext());
				imageView.setImageBitmap(bm);
				windowManager = (WindowManager) getContext().getSystemService(
						Context.WINDOW_SERVICE);
				windowManager.addView(imageView, layoutParams);
				this.dragImage = imageView;
				this.dragItem.setDrawingCacheEnabled(false);
				this.dragItem.destroyDrawingCache();
			}
			// Returns false whether or not a drag started, so the down event itself is never
			// intercepted.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled;
		// With no floating copy, the list behaves as a normal ListView, including scrolling.
		if ((this.dragImage == null) || (this.dragPosition == -1))
		{
			handled = super.onTouchEvent(ev);
		} else {
			int upY;
			// 1 is ACTION_UP, 2 is ACTION_MOVE and 3 is ACTION_CANCEL.
			switch (ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			default:
			
			break;
			case MotionEvent.ACTION_UP:
				upY = (int) ev.getY();
				removeDragView();
				// x = 0 looks up the row at the left edge; a miss (-1) keeps the last
				// dragPosition.
				int upPosition = pointToPosition(0, upY);
				if (upPosition != -1)
					this.dragPosition = upPosition;
				if (getChildCount() > 1)
				{
					// Above the second child's top counts as the first item; below the last
					// child's bottom counts as the last adapter item.
					if (upY < getChildAt(1).getTop())
					{
						this.dragPosition = 0;
					}
					else if (upY > getChildAt(-1 + getChildCount()).getBottom())
					{
						this.dragPosition = (-1 + getAdapter().getCount());
					}
					if (this.dragPosition >= 0)
					{
						getAdapter().getCount();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				removeDragView();
				break;
			case MotionEvent.ACTION_MOVE:
				
				int move = (int) ev.getY();
				if (dragImage != null)
				{
					layoutParams.alpha = 0.8f;
					// Example: finger y 300, row offset 20 and raw offset 150 place the window top
					// at screen y 430.
					layoutParams.y = move - dragOffsetY + rawOffsetY;
					windowManager.updateViewLayout(dragImage, layoutParams);
				}
				int pos = pointToPosition(0, move);
				if (pos != -1)
				{
					dragPosition = pos;
				}
				int shift = 0;
				// A positive shift pushes the row 8dp down, bringing earlier rows into view; a
				// negative shift scrolls the other way.
				if (move < upScrollBound)
				{
					shift = DensityUtils.dip2px(MainApplication.getInstance(), 8.0F);
				}
				else if (move > downScrollBound)
				{
					shift = -DensityUtils.dip2px(MainApplication.getInstance(), 8.0F);
				}
				if (shift != 0) {
					setSelectionFromTop(
							dragPosition,
							getChildAt(dragPosition - getFirstVisiblePosition())
									.getTop() + shift);
				}
			
			}
			
			// Every event is consumed while dragging, so the list does not scroll on its own
			// underneath the drag.
			handled = true;
		}
		return handled;
	}
}
