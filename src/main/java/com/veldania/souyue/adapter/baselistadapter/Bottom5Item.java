/*
 * Holds a row whose only own work is inflating the listitem_bottom5 layout; the base
 * BaseItemHolder.createView then receives the inflated itemView.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;

public final class Bottom5Item extends BaseItemHolder {

	public Bottom5Item(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
		
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_bottom5, null);
		return super.createView();
	}

}
