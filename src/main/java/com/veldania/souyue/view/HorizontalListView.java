/*
 * Lays out every view of a list adapter in one horizontal LinearLayout inside the scroll view and
 * rebuilds that row whenever the adapter reports a change.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways; it follows the adapter's changes.
 */
public class HorizontalListView extends HorizontalScrollView
{
	private final LinearLayout row;
	private ListAdapter adapter;

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		row = new LinearLayout(context);
		// The scroll view takes a single child, so all item views go into this row.
		addView(row);
	}

	public void setListAdapter(ListAdapter adapter)
	{
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver()
		{
			@Override
			public void onChanged()
			{
				fill();
			}
		});
		fill();
	}

	private void fill()
	{
		// All views are dropped and made anew with no recycled view, so each change costs one
		// getView call per item.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			row.addView(adapter.getView(i, null, row));
		}
	}
}
