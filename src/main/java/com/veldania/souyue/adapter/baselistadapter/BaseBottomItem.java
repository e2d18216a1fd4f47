package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.FootItemBean;

/**
 * Base of the bottom strips: the row's foot data and position, its strip type and the list
 * manager that takes the strip's actions.
 */
public abstract class BaseBottomItem implements BottomRender
{
	protected final Context context;
	protected final BaseListAdapter adapter;
	/** The strip's type (FootItemBean.footType). */
	protected final int itemViewType;
	protected View itemView;
	protected FootItemBean itemData;
	protected int position;
	protected ListManager listener;

	public BaseBottomItem(Context context, int bottomType, BaseListAdapter adapter)
	{
		this.context = context;
		this.itemViewType = bottomType;
		this.adapter = adapter;
	}

	@Override
	public View createView()
	{
		// Null unless a subclass sets itemView before the list asks for the view.
		return itemView;
	}

	@Override
	public void setListManager(ListManager listManager)
	{
		listener = listManager;
	}

	@Override
	public void setListeners()
	{
	}

	@Override
	public void bindData(int position)
	{
		this.position = position;
		// Keeps the row's FootItemBean itself, so ListManager can tell whether this strip still
		// shows the row a reply belongs to.
		itemData = ((BaseListData) adapter.getItem(position)).getFootView();
	}

	@Override
	public void recycle()
	{
	}

	public FootItemBean getItemData()
	{
		return itemData;
	}
}
