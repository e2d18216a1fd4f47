/*
 * Builds a list row from the default list-item layout: itemView is set first, then the base
 * holder's createView finishes and returns the row.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;

/**
 * A subscription row: its title.
 */
public final class SubscribeViewHolder extends BaseItemHolder
{
	public SubscribeViewHolder(Context context, int itemType, int bottomType, BaseListAdapter adapter)
	{
		super(context, itemType, bottomType, adapter);
	}

	@Override
	public View createView()
	{
		itemView = View.inflate(context, R.layout.listitem_default, null);
		return super.createView();
	}
}
