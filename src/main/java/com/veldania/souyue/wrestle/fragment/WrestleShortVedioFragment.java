/*
 * Lists short videos fetched from the video/short endpoint, using the fragment's type and userId
 * arguments, in a pull-to-refresh list whose adapter is bound to a list manager. loadData may run
 * before the view exists: it sets dataLoaded and returns, and onCreateView then starts the load
 * once the list is built. A reply replaces all rows. An error shows the loading helper's
 * network-error state, from which a tap reloads, as a pull does.
 */
package com.veldania.souyue.wrestle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.adapter.baselistadapter.ListManager;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;

import http.ApiRequest;
import http.BaseRequest;
import http.RequestManager;

/**
 * A page of short videos of one type (argument type: latest, hot or follow, for argument
 * userId), loaded when the page is first selected; a pull reloads it.
 */
public class WrestleShortVedioFragment extends SRPFragment
		implements PullToRefreshBase.OnRefreshListener<ListView>, LoadingHelper.LoadingListener
{
	/** Whether a short video plays; the record entry stops it. */
	public static boolean isPlaying;

	private PullToRefreshListView listView;
	private ListAdapter2 adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View content = inflater.inflate(R.layout.gctv_news_fragment, container, false);
		listView = (PullToRefreshListView) content.findViewById(R.id.essence_post_list);
		loadingHelper = new LoadingHelper(getActivity(), content.findViewById(R.id.ll_data_loading));
		loadingHelper.setLoadingListener(this);
		adapter = new ListAdapter2(getActivity(), null);
		ListManager listManager = new ListManager(getActivity());
		// The manager is bound to the inner ListView, not the pull-to-refresh wrapper, and the
		// adapter keeps a reference to it.
		listManager.bindAdapter(adapter, listView.getRefreshableView());
		adapter.setListManager(listManager);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Set when loadData was called before this view existed, so the deferred load happens now.
		if (dataLoaded)
		{
			loadData();
		}
		return content;
	}

	@Override
	public void loadData()
	{
		dataLoaded = true;
		// There is no list yet; the flag set above makes onCreateView load later.
		if (listView == null)
		{
			return;
		}
		ApiRequest request = new ApiRequest(0, this);
		request.setUrl(UrlConfig.HOST + "video/short");
		request.addParam("type", getArguments().getString("type"));
		request.addParam("userId", getArguments().getString("userId"));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		// The parsed body array replaces the adapter's items rather than adding to them, so a
		// refresh shows only the latest reply.
		adapter.setItems(BaseListData.parseList(((ApiResponse) request.getResponse()).getBodyArray()));
		adapter.notifyDataSetChanged();
		loadingHelper.hideLoading();
		listView.onRefreshComplete();
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		// The pull spinner is stopped on failure just as on success.
		listView.onRefreshComplete();
		loadingHelper.showNetError();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		loadData();
	}

	@Override
	public void clickRefresh()
	{
		loadData();
	}
}
