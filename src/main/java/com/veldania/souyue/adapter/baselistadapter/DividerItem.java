/*
 * Supplies a row that inflates the listitem_divider layout and leaves everything else to
 * BaseItemHolder, handing it the inflated itemView through super.createView.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;

public final class DividerItem extends BaseItemHolder {

	public DividerItem(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}
	
	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_divider, null);
		return super.createView();
	}
}
