/*
 * Pages through the feed along one request path: load(start) sends request 80010 with a forced
 * refresh, and onHttpResponse either replaces the rows (start 0) or appends them. The loading flag
 * stops onScroll from sending a second page request while one is pending. noMoreData stops paging
 * once a short page arrives. A pull to refresh, the retry view and a result for request code 1536
 * all start again from 0.
 */
package com.veldania.souyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.adapter.baselistadapter.ListManager;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;

import java.util.List;

import http.BaseRequest;
import http.RequestManager;
import request.DataRequest;

/**
 * The news feed (channel "yaowen", request 80010): rows of every kind on ListAdapter2, 10 a page;
 * a pull reloads, the list's end loads the next page, a tap opens the row's target. Standalone, it is a whole screen.
 */
public class SouYueNewsFragment extends BaseFragment
		implements PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener, LoadingHelper.LoadingListener
{
	static final int REQUEST_ROWS = 80010;
	private static final int PAGE_SIZE = 10;

	private boolean standalone;
	private PullToRefreshListView listView;
	private ListAdapter2 adapter;
	private int startIndex;
	private boolean loading;
	private boolean noMoreData;

	public void setStandalone(boolean standalone)
	{
		this.standalone = standalone;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View content = inflater.inflate(R.layout.gctv_news_fragment, container, false);
		listView = (PullToRefreshListView) content.findViewById(R.id.essence_post_list);
		loadingHelper = new LoadingHelper(getActivity(), content.findViewById(R.id.ll_data_loading));
		loadingHelper.setLoadingListener(this);
		adapter = new ListAdapter2(getActivity(), null);
		ListManager listManager = new ListManager(getActivity());
		listManager.bindAdapter(adapter, listView.getRefreshableView());
		adapter.setListManager(listManager);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// Subtracts the list's header views to reach the adapter index; with one header, tapped
		// position 3 is item 2.
		listView.setOnItemClickListener((parent, view, position, id) -> listManager.onItemClick(
				adapter.getItem(position - listView.getRefreshableView().getHeaderViewsCount())));
		load(0);
		return content;
	}

	private void load(int start)
	{
		loading = true;
		// Remembered so the response knows whether to clear the list before adding rows.
		startIndex = start;
		DataRequest request = new DataRequest(REQUEST_ROWS, this);
		request.setForceRefresh(true);
		// The first page is requested with refreshType 0 and later pages with 1; lastUpdateTime is
		// always 0.
		request.setParams("", "yaowen", "", start, PAGE_SIZE, 0, start == 0 ? 0 : 1);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		List<BaseListData> rows = BaseListData.parseList(((ApiResponse) request.getResponse()).getBodyObject().getAsJsonArray("items"));
		if (startIndex == 0)
		{
			adapter.clearItems();
		}
		adapter.addItems(rows);
		adapter.notifyDataSetChanged();
		// A page shorter than 10 rows ends paging; for example, 7 rows means scrolling loads
		// nothing more until a page-0 response sets this flag again.
		noMoreData = rows.size() < PAGE_SIZE;
		loading = false;
		loadingHelper.hideLoading();
		listView.onRefreshComplete();
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		// Clearing the flag lets a later scroll to the end try that page again.
		loading = false;
		listView.onRefreshComplete();
		loadingHelper.showNetError();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		load(0);
	}

	@Override
	public void clickRefresh()
	{
		load(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Loads the next page once the last visible position reaches the row count. For example,
		// with 10 rows and 4 visible from position 6, 6 + 4 = 10 ≥ 10, so this calls load(10).
		if (!loading && !noMoreData && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= adapter.getCount())
		{
			load(adapter.getCount());
		}
	}

	/** 1536: back from a screen that may change the feed; it reloads. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1536)
		{
			listView.setRefreshing();
		}
	}
}
