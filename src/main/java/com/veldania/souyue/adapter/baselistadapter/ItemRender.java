package com.veldania.souyue.adapter.baselistadapter;

import android.view.View;

/**
 * A list row's render: builds its view once, then binds it to each row it shows.
 */
public interface ItemRender
{
	/**
	 * Called once per render; bindData then runs for each row the view shows.
	 */
	View createView();

	void setListManager(ListManager listManager);

	void setListeners();

	void bindData(int position);

	void recycle();
}
