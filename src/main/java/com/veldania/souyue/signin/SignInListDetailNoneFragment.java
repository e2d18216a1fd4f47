/*
 * Lists the people who have not signed in, reading SignInListDetailActivity.unSignList directly
 * through its adapter. The activity fills that static list and then calls refresh, which redraws
 * the rows and shows the empty view when the list is empty.
 */
package com.veldania.souyue.signin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;

public class SignInListDetailNoneFragment extends Fragment {

	private View rootView;
	private PullToRefreshListView listView;
	SignInDetailAdapter adapter;
	private LinearLayout noDataView;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ydy_sign_in_list_detail_fragment_layout, container, false);
		reFindView(rootView);
		return rootView;
	}

	/**
	 * The empty view starts hidden, so it appears only after refresh finds no rows. Pulling is
	 * disabled because the data comes from the activity's single detail request.
	 */
	protected void reFindView(View rootView) {
		noDataView = (LinearLayout) rootView.findViewById(R.id.ydy_sign_in_no_data_iv);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.ydy_sign_in_lv);
		noDataView.setVisibility(View.GONE);
		adapter = new SignInDetailAdapter(getActivity(), SignInListDetailActivity.unSignList);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Needs onCreateView to have run first, because it uses the views and adapter set in
	 * reFindView. The empty view is made visible here and is never hidden again.
	 */
	public final void refresh() {
		if (SignInListDetailActivity.unSignList.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

}
