/*
 * Shows the live items of one star in a two-column pull-to-refresh grid and leaves loading to a
 * StarAppearancePresenter, which gets the star id and the adapter to fill. The fragment turns user
 * actions into presenter.requestData calls: 1008 for the first load and pull-down, 10010 for
 * pull-up and 1009 for the loading helper's retry. It also implements the StarAppearanceView
 * callbacks that show content, stop the refresh indicator or pick an error page. Views are looked
 * up in onActivityCreated, so they exist only after onCreateView has inflated rootView.
 */
package com.veldania.souyue.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.live.bean.LiveItemBean;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshGridView;
import com.veldania.souyue.utils.InvokeUtils;

import presenters.StarAppearancePresenter;

import contracts.StarAppearanceView;

import http.RequestManager;

public class LiveStarAppearanceFragment extends SRPFragment implements StarAppearanceView{
    ListAdapter2 adapter;
    StarAppearancePresenter presenter;

    private View rootView;
    private PullToRefreshGridView gridView;
    private LinearLayout loadingLayout;
    private LoadingHelper loadingHelper;

    /**
     * Argument key for the star id; onCreate reads it back, leaving 0 when the arguments or the
     * key are missing.
     */
    private static final String STAR_ID = "STAR_ID";
    private long starId;
    //明星出场直播列表
    public static LiveStarAppearanceFragment newInstance(long starId){
        LiveStarAppearanceFragment fragment = new LiveStarAppearanceFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(STAR_ID, starId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            starId = bundle.getLong(STAR_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, where onActivityCreated finds the grid
        // and the loading layout.
        rootView = inflater.inflate(R.layout.fragment_livelist_appearance, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.live_content_gv);
        // The arrow drawable is set for both the top and bottom loading indicators.
        gridView.setLoadingDrawable(getResources().getDrawable(R.drawable.arrow), PullToRefreshBase.Mode.BOTH);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_data_loading);
        loadingHelper = new LoadingHelper(getActivity(), loadingLayout);

        // The adapter starts with no list; the presenter, which receives it below, fills it.
        adapter = new ListAdapter2(getActivity(),null);
        gridView.setAdapter(adapter);
        gridView.getRefreshableView().setNumColumns(2);

        presenter =new StarAppearancePresenter(getActivity(), this, starId, adapter);
        // The first page is requested as soon as the presenter exists, before the refresh listener
        // is set.
        presenter.requestData(1008);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Both pull directions show a toast and stop the indicator when offline instead of
                // sending a request.
                if (adapter != null) {
                    boolean isNetwork = RequestManager.isNetworkAvailable(MainApplication.getInstance());
                    if (!isNetwork) {
                        ToastHelper.makeText(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                        ToastHelper.show();
                        gridView.onRefreshComplete();
                        return;
                    }
                    presenter.requestData(1008);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (adapter != null) {
                    boolean isNetwork = RequestManager.isNetworkAvailable(MainApplication.getInstance());
                    if (!isNetwork) {
                        ToastHelper.makeText(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                        ToastHelper.show();
                        gridView.onRefreshComplete();
                        return;
                    }
                    presenter.requestData(10010);
                }
            }
        });

        loadingHelper.setLoadingListener(new LoadingHelper.LoadingListener() {
            @Override
            public void clickRefresh() {
                if (presenter != null) {
                    // Retry from the loading helper's error page uses id 1009 rather than the
                    // pull-down id 1008.
                    presenter.requestData(1009);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are refused offline with a toast, and nothing is opened.
                boolean isNetwork = RequestManager.isNetworkAvailable(MainApplication.getInstance());
                if (!isNetwork) {
                    ToastHelper.makeText(MainApplication.getInstance(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                    ToastHelper.show();
                    return;
                }
                // For positions up to the adapter count, the row is taken from
                // parent.getAdapter(), marked read and opened through a BaseInvoke carrying its
                // invoke type; notifyDataSetChanged then redraws it as read.
                if (position <= adapter.getCount()) {
                    LiveItemBean liveItem = (LiveItemBean) parent.getAdapter().getItem(position);
                    if (liveItem != null) {
                        liveItem.setHasRead(true);
                        BaseInvoke baseInvoke = new BaseInvoke();
                        baseInvoke.setData(liveItem);
                        baseInvoke.setType(liveItem.getInvokeType());
                        InvokeUtils.invoke(getActivity(), baseInvoke);
                    }
                    getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void showContent() {
        loadingHelper.hideLoading();
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkNetworkState() {
        // The error page depends on the network at the time of the call: load-failed with a
        // connection, net error without one.
        boolean isNetConnected = RequestManager.isNetworkAvailable(getActivity());
        if (isNetConnected) {
            loadingHelper.showLoadFailed();
        } else {
            // 网络不可用
            loadingHelper.showNetError();
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the pull indicator in either direction.
        gridView.onRefreshComplete();
    }

}
