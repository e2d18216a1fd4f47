/*
 * Watches each touch gesture before the pager handles it: the down position is kept, a long enough
 * rightward drag on the first page fires the tip once, and lifting or cancelling fires the dismiss
 * only if the tip fired.
 */
package com.veldania.souyue.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tells its tip listener when the user drags past the first page to the right,
 * and its dismiss listener when that drag ends.
 */
public class ViewPagerWithTips extends ViewPager
{
	public interface OnPageTipListener
	{
		void onPageTip();
	}

	public interface OnPageTipDismissListener
	{
		void onPageTipDismiss();
	}

	private OnPageTipListener tipListener;
	private OnPageTipDismissListener dismissListener;
	private float downX;
	private boolean tipShown;

	public ViewPagerWithTips(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnPageTipListener(OnPageTipListener listener)
	{
		tipListener = listener;
	}

	public void setOnPageTipDismissListener(OnPageTipDismissListener listener)
	{
		dismissListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// The threshold is a quarter of the width in integer pixels: on a pager 1080 wide,
				// a drag of more than 270 to the right.
				if (!tipShown && getCurrentItem() == 0 && event.getX() - downX > getWidth() / 4 && tipListener != null)
				{
					tipShown = true;
					tipListener.onPageTip();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (tipShown && dismissListener != null)
				{
					dismissListener.onPageTipDismiss();
				}
				tipShown = false;
				break;
		}
		// Every event still reaches the pager, so paging works as usual.
		return super.onTouchEvent(event);
	}
}
