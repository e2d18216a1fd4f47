package com.ajguan.library;

/*
 * Stand-in for EasyRefreshLayout (com.github.anzaizai:EasyRefreshLayout, served only by JitPack):
 * a pull-to-refresh layout around one content view. A downward drag while the content is at its
 * top pulls the header in above it; released past the header's height, it refreshes and tells its
 * listeners; refreshComplete() puts the header back.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup
{
	public interface EasyEvent
	{
		/**
		 * This stub never calls onLoadMore, so content inside it gets no load-more event. The
		 * library's layout raises it when the content is pulled up at its end.
		 */
		void onLoadMore();

		void onRefreshing();
	}

	private final List<EasyEvent> events = new ArrayList<EasyEvent>();
	private final int touchSlop;
	private View headerView;
	private State state = State.RESET;
	private int offset;
	private float downX, downY, lastY;

	public EasyRefreshLayout(Context context)
	{
		this(context, null);
	}

	public EasyRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addEasyEvent(EasyEvent event)
	{
		events.add(event);
	}

	public void setRefreshHeadView(View header)
	{
		if (headerView != null)
		{
			removeView(headerView);
		}
		headerView = header;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Ends a refresh: the header completes, then goes back up. */
	public void refreshComplete()
	{
		if (state == State.REFRESHING)
		{
			state = State.COMPLETE;
			if (headerView instanceof IRefreshHeader)
			{
				((IRefreshHeader) headerView).complete();
			}
			reset();
		}
	}

	private View content()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i) != headerView)
			{
				return getChildAt(i);
			}
		}
		return null;
	}

	private int refreshPos()
	{
		return Math.max(1, headerView == null ? 0 : headerView.getMeasuredHeight());
	}

	private void moveTo(int position, boolean isTouch)
	{
		int last = offset;
		offset = Math.max(0, position);
		if (headerView instanceof IRefreshHeader)
		{
			((IRefreshHeader) headerView).onPositionChange(offset, last, refreshPos(), isTouch, state);
		}
		requestLayout();
	}

	private void reset()
	{
		state = State.RESET;
		moveTo(0, false);
		if (headerView instanceof IRefreshHeader)
		{
			((IRefreshHeader) headerView).reset();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		if (headerView != null)
		{
			headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		View content = content();
		if (content != null)
		{
			content.layout(0, offset, r - l, offset + b - t);
		}
		if (headerView != null)
		{
			headerView.layout(0, offset - headerView.getMeasuredHeight(), r - l, offset);
		}
	}

	private boolean startsPull(MotionEvent ev)
	{
		float dy = ev.getY() - downY;
		View content = content();
		return state != State.REFRESHING && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
				&& (content == null || !content.canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(ev))
		{
			lastY = ev.getY();
			state = State.PULL;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (state != State.PULL && startsPull(ev))
				{
					lastY = ev.getY();
					state = State.PULL;
				}
				if (state == State.PULL)
				{
					// Half the finger's way: the pull resists.
					moveTo(offset + (int) ((ev.getY() - lastY) / 2), true);
					lastY = ev.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == State.PULL && offset >= refreshPos())
				{
					state = State.REFRESHING;
					moveTo(refreshPos(), false);
					if (headerView instanceof IRefreshHeader)
					{
						((IRefreshHeader) headerView).refreshing();
					}
					for (EasyEvent event : events)
					{
						event.onRefreshing();
					}
				}
				else if (state == State.PULL)
				{
					reset();
				}
				return true;
			default:
				return true;
		}
	}
}
