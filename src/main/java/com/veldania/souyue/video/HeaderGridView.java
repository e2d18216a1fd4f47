/*
 * Stacks header views, a two-column grid and footer views in one vertical layout. Headers are
 * inserted at headerCount, so each new header lands below the earlier ones but still above the
 * grid; footers are appended after the grid.
 */
package com.veldania.souyue.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A two-column grid at its full height, with views above and below it.
 */
public class HeaderGridView extends LinearLayout
{
	private final GridView grid;
	private int headerCount;

	public HeaderGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		grid = new GridView(context)
		{
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
			{
				// A huge AT_MOST height makes the grid measure all of its rows instead of
				// scrolling, so the whole grid shows inside an outer scroll. The value is shifted
				// right by two so it fits the spec's size bits.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		grid.setNumColumns(2);
		addView(grid);
	}

	public void addHeaderView(android.view.View view)
	{
		addView(view, headerCount++);
	}

	public void addFooterView(android.view.View view)
	{
		addView(view);
	}

	public void setAdapter(ListAdapter adapter)
	{
		grid.setAdapter(adapter);
	}
}
