/*
 * Contract for a screen that switches between loading, error, empty and content states and hands
 * out its list adapter, content view and drag-top layout.
 */
package com.veldania.souyue.activeshow.view;

import android.view.View;

import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;

/**
 * @Title: RefreshStateView.java
 * @Package com.veldania.souyue.activeshow.view;
 * @Description:视图状态接口
 * 
 */

public interface RefreshStateView {

	public void showLoading();

	public void hideLoading();

	public void showError();

	public void showNoData();
	
	public ListAdapter2 getAdapter();

	public View getContentView();
	
	public DragTopLayout getDragTopLayout();
}
