/*
 * Stacks its children vertically and scrolls itself between the first child and the top of the
 * second, using finger drags, flings and 500 ms animations. onInterceptTouchEvent decides for each
 * gesture whether a child keeps the touch or the container takes it by setting dragging;
 * onTouchEvent then moves, flings or snaps, and computeScroll steps the Scroller. Every scrollBy
 * goes through clampScrollDelta, which keeps scrollY between 0 and the second child's top and
 * updates atBottom and secondShown. The settled flag is cleared when a snap or scrollToSecondChild
 * starts and set again once the Scroller is idle; while it is false, touches are swallowed.
 */
package com.veldania.souyue.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PairScrollView extends ViewGroup {
	private boolean secondShown; // 是否第二个child显示为全屏
	private boolean atBottom; // 是否按到底部
	private boolean measureDisabled; // 是否禁用onMeasure()
	/**
	 * True while the container owns the current gesture; onInterceptTouchEvent returns it, and
	 * onTouchEvent only scrolls or flings while it holds.
	 */
	private boolean dragging;
	/**
	 * Set when a release on the second child should snap; ACTION_UP in onTouchEvent consumes it
	 * once.
	 */
	private boolean snapPending;
	/**
	 * Starts false and first turns true on a computeScroll pass that finds the Scroller idle;
	 * while false, interception returns true and a new ACTION_DOWN turns touchActive off.
	 */
	private boolean settled;
	private boolean touching;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Set when a drag move can scroll no further; the next dispatchTouchEvent rewrites that event
	 * into ACTION_DOWN for the children and then clears the flag.
	 */
	private boolean cancelDispatch;
	private int lastTouchY;

	/**
	 * Turned off when a touch lands during an unsettled scroll; all events are then swallowed
	 * until a settled ACTION_DOWN reaches onInterceptTouchEvent.
	 */
	private boolean touchActive = true;

	private boolean scrollEnabled; // 是否允许触屏滚动

	/**
	 * Both this and touchAllowed must be true for dispatchTouchEvent to ask the parents not to
	 * intercept; touchAllowed goes false when a gesture starts on the second child.
	 */
	public boolean interceptAllowed = false;

	public boolean touchAllowed = true;

	public PairScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public PairScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PairScrollView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 设置是否允许滚动
	 */
	public final void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/**
	 * 滚动到最顶端
	 */
	public final void scrollToTop() {
		// Unlike scrollToSecondChild, this does not clear settled, so touches are still handled
		// during the animation.
		animateScrollBy(-getScrollY());
		snapPending = false;
		secondShown = false;
	}

	/**
	 * 滚动到第二个child的顶端
	 */
	public final void scrollToSecondChild() {
		// Needs a second child; the offset lands scrollY on its top, e.g. top 800 from scrollY 200
		// gives an offset of 600.
		View second = getChildAt(1);
		animateScrollBy(second.getTop() - getScrollY());
		snapPending = true;
		// Blocks touch handling until computeScroll finds the animation over.
		settled = false;
		secondShown = true;
	}

	/**
	 * 子view布局变动
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each visible child is placed below the previous one's bottom margin, so the second
		// child's top is the scroll position that shows it.
		int count = getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view.getVisibility() != GONE) {
				MarginLayoutParams lp = (MarginLayoutParams) view
						.getLayoutParams();
				int width = view.getMeasuredWidth();
				int height = view.getMeasuredHeight();

				int childLeft = left + lp.leftMargin;
				int childTop = top + lp.topMargin;
				view.layout(childLeft, childTop, childLeft + width, childTop
						+ height);
				top = childTop + height + lp.bottomMargin;
			}
		}
	}

	/**
	 * 禁用测量
	 */
	public final void setMeasureDisabled(boolean disabled) {
		measureDisabled = disabled;
	}

	public final boolean isMeasureDisabled() {
		return measureDisabled;
	}

	/**
	 * 为子view进行测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When disabled, children keep their previous measured sizes; the container's own size
		// still comes from super.onMeasure.
		if (!measureDisabled) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				measureChildWithMargins(child, widthMeasureSpec, 0,
						heightMeasureSpec, 0);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 控制自动滚动
	 */
	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			// The Scroller is idle, so any pending animation is over and touches may be handled
			// again.
			settled = true;
		} else {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				// Each frame's step is clamped, and a zero step stops the animation, so an
				// oversized offset such as the 2000 used for the snap ends at the second child's
				// top.
				int range = y - oldY;
				int dy = clampScrollDelta(range);
				if (dy != 0) {
					scrollBy(x - oldX, dy);
					onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
				} else {
					scroller.forceFinished(true);
				}
			}

			// Keeps frames coming while the Scroller runs; a true result means awakenScrollBars
			// has already invalidated.
			if (!awakenScrollBars()) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
		super.computeScroll();
	}

	/**
	 * 是否处于触屏状态
	 */
	public final boolean isTouching() {
		return touching;
	}

	/**
	 * @return 竖向滚动条的范围
	 */
	@Override
	protected int computeVerticalScrollRange() {
		View second = getChildAt(1);
		// Also the fling's maximum Y; clampScrollDelta still stops the fling at the second child's
		// top.
		return second != null ? second.getBottom()
				: super.computeVerticalScrollRange();
	}

	/**
	 * 触屏处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every event while scrolling is disabled or touch is inactive.
		if (!scrollEnabled)
			return true;
		int action = ev.getAction();
		if (!touchActive) {
			return true;
		}
		ensureVelocityTracker();
		velocityTracker.addMovement(ev);
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// A touch that lands mid-animation turns touchActive off for the rest of this gesture.
			if (!settled) {
				touchActive = false;
				break;
			}
			if (!cancelDispatch) {
				// Unless a rewritten ACTION_DOWN is being delivered, a touch on a still-running
				// Scroller counts as a drag.
				dragging = !scroller.isFinished();
			}
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchY = (int) ev.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (dragging) {
				// Pixels per second, capped at the system maximum; the fling uses the negation
				// because scrollY grows as the finger moves up.
				velocityTracker.computeCurrentVelocity(1000,
						maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity(0);
				if (Math.abs(velocity) > minFlingVelocity) {
					scroller.fling(
							getScrollX(),
							getScrollY(),
							0,
							-velocity,
							0,
							computeHorizontalScrollRange(),
							0,
							computeVerticalScrollRange());
					ViewCompat.postInvalidateOnAnimation(this);
				}
				releaseVelocityTracker();
			}

			View first = getChildAt(0);
			View second = getChildAt(1);
			if (snapPending && isTouchInside(second, ev)) {
				snapPending = false;
				int dy = -getScrollY();
				int firstHeight = first.getHeight();
				int scrollY = getScrollY();
				// Snaps only while the second child is pulled down, scrollY short of the first child's
				// height: back to it when pulled less than 150, else to the top.
				if (scrollY > firstHeight)
					break;
				// E.g. with a first child 1000 high, scrollY 900 leaves a gap of 100 and moves on
				// to the second child, while scrollY 600 returns to 0.
				if (firstHeight - scrollY < 150) {
					animateScrollBy(2000);
				} else {
					settled = false;
					animateScrollBy(dy);
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:

			if (dragging) {
				int y = (int) ev.getY(0);
				// A positive delta means the finger moved up; a clamped zero means a limit was
				// hit, so cancelDispatch hands the gesture back to the children.
				int deltaY = lastTouchY - y;
				int over = clampScrollDelta(deltaY);
				if (over != 0) {
					int oldY = getScrollY();
					scrollBy(0, over);
					onScrollChanged(getScrollX(), getScrollY(), getScrollX(),
							oldY);
				} else {
					cancelDispatch = true;
				}
				lastTouchY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			releaseVelocityTracker();
		}
		return true;
	}

	/**
	 * 分发事件（触屏)控制
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			break;
		}

		// Runs on every event, re-asserting the parents' intercept permission from the two public
		// flags.
		requestDisallowInterceptTouchEvent(interceptAllowed && touchAllowed);
		if (cancelDispatch) {
			// Keeps the pointer index bits and replaces the action with ACTION_DOWN, so the
			// children treat this event as a new gesture start.
			ev.setAction(action & ~MotionEvent.ACTION_MASK | MotionEvent.ACTION_DOWN);
		}
		boolean ret = false;
		try {
			ret = super.dispatchTouchEvent(ev);
			if (cancelDispatch) {
				cancelDispatch = false;
			}
		} catch (Exception e) {
			// Intentionally empty.
		}
		return ret;
	}

	/**
	 * 如果判断了ACTION_MOVE,则ACAION_UP和ACAION_CANCEL都会继续拦截触屏事件
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the event from the children while scrolling is disabled or an
		// animation runs.
		if (!scrollEnabled)
			return true;
		if (!settled) {
			return true;
		}
		int action = ev.getAction();
		// Only an ACTION_DOWN arriving when settled turns touch handling back on; every other
		// event is still taken.
		if (!touchActive) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (settled)
					touchActive = true;
				break;
			default:
				return true;
			}
		}

		if (getChildCount() < 2)
			return false;

		View first = getChildAt(0);
		View second = getChildAt(1);

		// Touches outside both children, such as in padding, are left to the children.
		if (!(isTouchInside(first, ev) || isTouchInside(second, ev))) {
			return false;
		}
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// A gesture that starts after scrolling reached the second child's top arms the
			// release snap.
			if (atBottom) {
				snapPending = true;
			}
			int y = (int) ev.getY();
			lastTouchY = y;
			if (null == velocityTracker) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			if (!cancelDispatch) {
				dragging = !scroller.isFinished();
			}
			// A gesture starting on the second child lets the parents intercept, since
			// dispatchTouchEvent then passes false.
			if (isTouchInside(second, ev)) {
				touchAllowed=false;
				break;
			}
			touchAllowed=true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int y = (int) ev.getY();
			// Opposite sign from onTouchEvent: negative means the finger moves up. Nothing is
			// decided until the move exceeds the touch slop.
			int deltaY = y - lastTouchY;
			if (Math.abs(deltaY) > touchSlop) {
				ensureVelocityTracker();
				velocityTracker.addMovement(ev);
				if (deltaY < 0) {
					if (isTouchInside(first, ev)) {
						// Groups as (first can scroll on and container at 0) or container at its
						// end; either way the first child keeps the gesture.
						if (first.canScrollVertically(1)
								&& getScrollY() == 0
								|| (!canScrollVertically(1))) {
		                    // 交给first child自己滚动
		                    break;
		                }
						// Resetting the anchor makes the container's scroll start here instead of
						// jumping by the slop.
						lastTouchY = (int) ev.getY();
						dragging = true;
		            }
					else if (isTouchInside(second, ev)) {
		                if (canScrollVertically(1)) {
		                    // 外层可以被滑动了
		                    dragging = true;
		                }
		            }
					else {
						dragging = false;
						lastTouchY = y;
		            }
				}
				else if (deltaY > 0) {
					if (isTouchInside(first, ev)) {
						if (canScrollVertically(-1)) {
		                    // 外层可以被下拉
		                    dragging = true;
		                }
		            }
					else if (isTouchInside(second, ev)) {
						// The container takes over only when the second child is already at its
						// top and the container can still scroll back toward the first.
						if (!second.canScrollVertically(-1)) {
		                    // second child已经滚动到顶
		                    if (canScrollVertically(-1)) {
		                        // 外paired view 可以被下拉
		                    	lastTouchY = y;
		                        dragging = true;
		                    }
		                }
		            }
					else {
						dragging = false;
		            }
				}
			}
			break;

		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			releaseVelocityTracker();
			break;
		}
		}
		// Returning true makes the framework cancel the children's gesture and send the rest of it
		// to onTouchEvent.
		return dragging;
	}

	/**
	 * Downward deltas stop at the second child's top, e.g. top 800, scrollY 700, request 250 gives
	 * 100; upward ones stop at 0, e.g. scrollY 30 and request -50 gives -30. No room left downward
	 * sets atBottom.
	 */
	private int clampScrollDelta(int deltaY) {
		int delta = 0;
		int absDelta = Math.abs(deltaY);
		if (deltaY > 0) {
			View second = getChildAt(1);
			if (second != null) {
				int height = second.getBottom() - getScrollY() - getTop();
				delta = Math.min(
						Math.min(height, second.getTop() - getScrollY()),
						absDelta);
				if (delta == 0)
					atBottom = true;
				secondShown = true;
			} // else delta 0
		} else if (deltaY < 0) {
			int scrollY = getScrollY();
			delta = -Math.min(absDelta, scrollY);
			atBottom = false;
			secondShown = false;
		} // else delta 0
		return delta;
	}

	/**
	 * 动画自动滚动
	 */
	public final void animateScrollBy(int offset) {
		// The 500 ms animation is relative to the current scrollY; computeScroll applies and
		// clamps each step.
		scroller.startScroll(getScrollX(), getScrollY(), 0, offset, 500);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * 判断触屏点是否在child区域内
	 */
	private boolean isTouchInside(View child, MotionEvent ev) {
		// Child bounds are in content coordinates, so scrollY is subtracted before comparing; x is
		// compared without horizontal scroll.
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int scrollY = getScrollY();
		return (y >= child.getTop() - scrollY && y < child.getBottom() - scrollY)
				&& (x >= child.getLeft() && (x < child.getRight()));
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void initView() {
		setOverScrollMode(OVER_SCROLL_NEVER);
		scroller = new Scroller(getContext());
		// Density-scaled slop and fling limits used by the touch handlers.
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		touchSlop = conf.getScaledTouchSlop();
		minFlingVelocity = conf.getScaledMinimumFlingVelocity();
		maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
	}

	private void ensureVelocityTracker() {
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	private void releaseVelocityTracker() {
		if (null != velocityTracker) {
			// The tracker goes back to the system pool, so the field is nulled and later handlers
			// obtain a new one.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// A child that disallows interception also ends this view's velocity tracking.
		if (disallowIntercept) {
			releaseVelocityTracker();
		}
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	/**
	 * 根据配置文件，返回一个MarginLayoutParams- 在构建这个布局的时候需要
	 */
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// onLayout and onMeasure rely on children carrying margin-aware params.
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * 用于把一个LaruoutParams转换为MarginLayoutParams- 在构建这个布局的时候需要
	 */
	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * 第二个child是否显示为全屏
	 */
	public final boolean isSecondPageShown() {
		return secondShown;
	}
}
