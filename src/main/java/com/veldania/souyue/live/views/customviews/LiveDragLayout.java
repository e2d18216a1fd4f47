/*
 * Tracks horizontal drags and shifts all children sideways together. onInterceptTouchEvent takes
 * the gesture from the children once a move passes a tenth of the width. onTouchEvent then moves
 * the children with the finger and reports progress, and on release it opens, closes or snaps
 * back. The open flag links the offset a move starts from with the release decision.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The live room's clear-screen layer: a drag to the right over a quarter of the width slides its
 * children off the screen (open), a drag back to the left brings them back (close).
 */
public class LiveDragLayout extends FrameLayout
{
	public interface LiveDragListener
	{
		void onOpen();

		void onDragging(float percent);

		void onClose();
	}

	private LiveDragListener listener;
	private float downX;
	/**
	 * True while the children rest at a full-width offset; a move's delta is added to that base.
	 */
	private boolean open;

	public LiveDragLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setLiveDragListener(LiveDragListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
		}
		// Example: at width 1080 the threshold is 108 px, so a move 120 px from the down point is
		// taken over, while shorter drags stay with the child views.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// downX is usually set by the intercepted down event, because after interception this
		// method receives moves without ever seeing ACTION_DOWN.
		float dx = event.getX() - downX;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Clamped to 0..width. Example at width 1080: closed with dx 300 gives 300, open with
			// dx -200 gives 880, and a left drag while closed stays at 0.
			float offset = Math.max(0, Math.min(getWidth(), (open ? getWidth() : 0) + dx));
			move(offset);
			listener.onDragging(offset / getWidth());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release needs more than a quarter width. Example at width 1080: closed with dx 300
			// (more than 270) opens, while dx 200 falls to the else branch and snaps back to 0.
			if (!open && dx > getWidth() / 4f)
			{
				open = true;
				move(getWidth());
				listener.onOpen();
			}
			else if (open && -dx > getWidth() / 4f)
			{
				open = false;
				move(0);
				listener.onClose();
			}
			else
			{
				move(open ? getWidth() : 0);
			}
			return true;
		default:
			return true;
		}
	}

	private void move(float offset)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.setTranslationX(offset);
		}
	}
}
