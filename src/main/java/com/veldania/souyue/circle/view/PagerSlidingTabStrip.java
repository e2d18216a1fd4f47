/*
 * Builds one equal-width TextView tab per page of the pager's adapter inside the scroll view's
 * LinearLayout, and keeps tabs and pager in step both ways: a tap calls setCurrentItem, and a page
 * selection recolours the tabs and redraws. onDraw paints an underline across the whole row and,
 * over the selected tab's span, the indicator bar. The colour, height and text-size setters only
 * store values, so call them before setViewPager for the built tabs and the first colouring to use
 * them. A colour never set stays 0, which is transparent.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager, one per page title: a tap selects the page, the selected tab is coloured
 * and underlined. Page changes go on to pageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
	/**
	 * Of the page-change callbacks, only onPageSelected is passed on to it, after the tabs are
	 * recoloured.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;
	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private int textColor;
	private int selectedTextColor;
	private int indicatorColor;
	private int underlineColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int textSize;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Stretches the tab row to the strip's width, so the weight-1 tabs share it equally; for
		// example, three tabs in 300 px get 100 px each.
		setFillViewport(true);
		// A ViewGroup skips its own onDraw by default, so without this neither the underline nor
		// the indicator would be painted.
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTextColorResource(int resId)
	{
		textColor = getResources().getColor(resId);
	}

	public void setSelectedTextColor(int color)
	{
		selectedTextColor = color;
	}

	public void setIndicatorColorResource(int resId)
	{
		indicatorColor = getResources().getColor(resId);
	}

	public void setUnderlineColorResource(int resId)
	{
		underlineColor = getResources().getColor(resId);
	}

	public void setIndicatorHeight(int height)
	{
		indicatorHeight = height;
	}

	public void setUnderlineHeight(int height)
	{
		underlineHeight = height;
	}

	/** The tabs' text size in pixels. */
	public void setTextSize(int px)
	{
		textSize = px;
	}

	public void setViewPager(ViewPager viewPager)
	{
		pager = viewPager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				markTabs();
				if (pageChangeListener != null)
				{
					pageChangeListener.onPageSelected(position);
				}
			}
		});
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
		{
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pager.setCurrentItem(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		markTabs();
	}

	private void markTabs()
	{
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			((TextView) tabs.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
		// Before setViewPager there is no pager, and only the underline is drawn. With current
		// item 1 of three 100 px tabs, the indicator spans 100 to 200 px and is indicatorHeight
		// tall at the bottom edge.
		View selected = pager == null ? null : tabs.getChildAt(pager.getCurrentItem());
		if (selected != null)
		{
			paint.setColor(indicatorColor);
			canvas.drawRect(selected.getLeft(), height - indicatorHeight, selected.getRight(), height, paint);
		}
	}
}
