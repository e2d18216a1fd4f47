package com.veldania.souyue.circle.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter, for a list inside a ScrollView; it
 * builds the rows again when the adapter's data change, and reports a tap on a row.
 */
public class LinearLayoutForListView extends LinearLayout
{
	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	private BaseAdapter adapter;
	private OnItemClickListener onItemClickListener;
	/**
	 * One observer instance, so setAdapter can take it off the old adapter and put it on the new
	 * one.
	 */
	private final DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			bindRows();
		}
	};

	public LinearLayoutForListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		// Without this, the old adapter's changes would go on rebuilding this layout.
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null: it is registered at once.
		adapter.registerDataSetObserver(observer);
		bindRows();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	private void bindRows()
	{
		// Drop the old rows first, or every data change would add the rows again.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			final int position = i;
			// No convertView is passed, so every row is built new on each rebuild.
			View row = adapter.getView(i, null, this);
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (onItemClickListener != null)
					{
						onItemClickListener.onItemClick(v, position);
					}
				}
			});
			addView(row);
		}
	}
}
