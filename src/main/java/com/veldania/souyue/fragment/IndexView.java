package com.veldania.souyue.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home channel's list: one row per title in rows.
 */
public class IndexView extends ListView
{
	/**
	 * The adapter wraps this same list, so a change to rows shows only after refresh(), which must
	 * run on the UI thread.
	 */
	final List<String> rows = new ArrayList<String>();

	public IndexView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
	}

	/** Shows the rows as they are now. */
	public void refresh()
	{
		((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
	}
}
