/*
 * Shows one paged, pull-to-refresh list of live items whose content depends on the list type
 * passed in the arguments: face score (2), star appearance by srpId (3), upcoming shows (4) or
 * series (5). requestData builds the request for that type, either as a first page (ids 1008 and
 * 1009) or as a next page (10010, sorted after the last row). onHttpResponse and onHttpError then
 * apply the result to the shared ForecastAdapter, the footer and the loading helper. canLoadMore
 * acts as a lock: requestData clears it when a request starts and the response and error handlers
 * set it again, so scroll paging and retry taps wait for the open request. A local broadcast keeps
 * the remind state of upcoming rows in sync. Timer callbacks tagged on rows are handed back to the
 * adapter as rows are recycled.
 */
package com.veldania.souyue.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.PublishLiveActivity;
import com.veldania.souyue.live.base.BaseFragment;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.FaceScoreRequest;
import com.veldania.souyue.live.net.req.ForeshowListRequest;
import com.veldania.souyue.live.net.req.LiveForshowRequest;
import com.veldania.souyue.live.net.req.LiveSeriesRequest;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.LiveEventReporter;
import com.veldania.souyue.live.utils.LiveItemDispatcher;
import http.RequestManager;
import com.veldania.souyue.live.utils.PreferenceUtil;
import com.veldania.souyue.live.utils.TimerManager;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import adapters.ForecastAdapter;

import core.LiveRequestManager;

import core.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 新直播榜单
 */
public class LiveNewListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        HttpCallback, LoadingHelper.LoadingListener{

    /**
     * Argument key for the list type, read in onCreate; 2 is face score, 3 star appearance, 4
     * upcoming and 5 series, and any other value, the default 0 included, makes requestData send
     * nothing.
     */
    private static final String EXTRA_RANK_LIST_TYPE = "EXTRA_RANK_LIST_TYPE";
    /**
     * 传值过来的TYPE
     */
    private int rankListType;

    /**
     * pull listview
     */
    PullToRefreshListView pullListView;

    /**
     * 下拉更多
     */
    private CFootView footView;

    /**
     * loading
     */
    protected LoadingHelper loadingView;

    /**
     * 是否有数据 更多标志
     */
    private boolean hasMore;

    /**
     * 是否可加载更多
     */
    private boolean canLoadMore = true;

    /**
     * 最后更多状态
     */
    int footerState;
    /**
     * Time of the last click accepted by isFastClick; it is static, so the two-second throttle is
     * shared by every instance of this fragment.
     */
    private static long lastClickTime;

    /**
     * Created in onViewCreated with an empty list; the response handlers, the scroll check and the
     * broadcast receiver all read or replace its rows.
     */
    ForecastAdapter adapter;
    /**
     * One past the last visible list position, updated in onScroll and compared with the adapter
     * count to decide when to load the next page.
     */
    private int lastVisiblePosition = 0;
    /**
     * Publish button, shown only for the face score list (type 2).
     */
    private View wantView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays 0 and srpId stays null.
        Bundle bundle = getArguments();
        if (bundle != null){
            rankListType = bundle.getInt(EXTRA_RANK_LIST_TYPE, 0);
            srpId = bundle.getString(OTHER_PARAMS_SRPID);
        }
    }

    /**
     * Argument key for the srpId sent with star appearance (type 3) requests instead of sort
     * params.
     */
    private static final String OTHER_PARAMS_SRPID = "OTHER_PARAMS_SRPID";

    /**
     * Builds a fragment for the given list type with no srpId.
     */
    public static LiveNewListFragment newInstance(int rankType){
        LiveNewListFragment fragment = new LiveNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RANK_LIST_TYPE, rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String srpId;
    //明星出场直播列表
    public static LiveNewListFragment newInstanceWithSrpId(int rankType, String srpId){
        // The stored type is 3 whatever rankType holds, so this factory yields the srpId-based
        // star appearance list.
        LiveNewListFragment fragment = new LiveNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RANK_LIST_TYPE, 3);
        bundle.putString(OTHER_PARAMS_SRPID, srpId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.fragment_livelist, null);
        wantView = v.findViewById(R.id.live_want);
        pullListView = (PullToRefreshListView) v.findViewById(R.id.live_listview);
        footView = new CFootView(context);
        // The footer starts hidden and is attached to the list only by showFooter when a next page
        // is requested.
        footView.hideAll();
        loadingView = new LoadingHelper(context, v.findViewById(R.id.ll_data_loading));
        //设置分割线5dp
        ListView listView = pullListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        listView.setDividerHeight(DensityUtils.dip2px(context, 5));

        if (rankListType == 2) {
            wantView.setVisibility(View.VISIBLE);
        } else {
            wantView.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        wantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the publish screen with their avatar and the event is
                // reported; others are sent to login with request code 10011.
                if (AppContext.isLogin()) {
                    PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar());
                    LiveEventReporter.reportCreatePublish(context);
                } else {
                    UserSession.gotoLogin(context, 10011);
                }
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads the first page (1008), except offline, where a toast is
                // shown and the refresh indicator is stopped at once.
                if (adapter != null) {
                    if (!RequestManager.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context,getString(R.string.network_error));
                        pullListView.onRefreshComplete();
                        return;
                    }
                    requestData(1008);
                }
            }
        });
        pullListView.setOnScrollListener(this);
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isFastClick runs first, so even a tap on position 0 starts a new two-second
                // window; data rows begin at position 1, hence position - 1 below.
                if (isFastClick() || position == 0) {
                    return;
                }
                // A position past the adapter count is the footer row: with 10 items, data rows
                // are 1 to 10 and position 11 is the footer, which refreshes only while
                // footerState is 1, the value hideFooter sets.
                if (position > adapter.getCount()) {
                    if (footerState == 1) {
                        refreshList(true);
                    }
                    return;
                }
                BaseDelegatedMod data = adapter.getDatas().get(position - 1);
                if (data instanceof ForecastInfo) {
                    LiveEventReporter.reportTrailerClick(getActivity());
                }
                //分发
                LiveItemDispatcher.dispatchItemClick(context, data);
            }
        });
        // The loading helper covers the list until the first response; its retry taps come back
        // through clickRefresh.
        loadingView.showLoading();
        loadingView.setLoadingListener(this);
        adapter = new ForecastAdapter(context, new ArrayList<BaseDelegatedMod>());
        pullListView.setAdapter(adapter);
        // When a row is recycled, a TimerCallback tagged on its forecast_title view is passed to
        // adapter.removeTimer before the view is bound to another row.
        pullListView.getRefreshableView().setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null) {
                    View timerView = view.findViewById(R.id.forecast_title);
                    if (timerView != null) {
                        Object tag = timerView.getTag();
                        if (tag != null && tag instanceof TimerManager.TimerCallback) {
                            adapter.removeTimer((TimerManager.TimerCallback) tag);
                        }
                    }
                }
            }
        });
        // Offline at creation, the net error page is shown with no request and stateReceiver is
        // not registered, so later remind broadcasts are not applied to this list.
        if (!RequestManager.isNetworkAvailable(context)) {
            loadingView.showNetError();
        } else {
            requestData(1008);
            LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver,new IntentFilter("ACTION_CHANGE_STATE"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter is null until onViewCreated has run, hence the checks here and in onResume.
        if(adapter!=null)
            adapter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null)
        adapter.resume();
    }

    /**
     * Clears canLoadMore before sending so scroll paging and clickRefresh wait for this request.
     * Ids 1008 and 1009 send a first-page request with null sort params. Id 10010 shows the
     * loading footer and sends the last row's sort info from getLastSortInfo. The star appearance
     * list (type 3) sends srpId instead of sort params for both kinds of page.
     */
    final void requestData(int requestId) {
        //加锁
        canLoadMore = false;
        switch (rankListType) {
            case 3: //明星出场
                switch (requestId) {
                    case 1008:
                    case 1009:
                        LiveForshowRequest forshowRequest = new LiveForshowRequest(requestId, this);
                        forshowRequest.setSrpId(srpId);
                        LiveRequestManager.getInstance().sendRequest(context, forshowRequest);
                        break;
                    case 10010:
                        showFooter();
                        forshowRequest = new LiveForshowRequest(requestId, this);
                        forshowRequest.setSrpId(srpId);
                        LiveRequestManager.getInstance().sendRequest(context, forshowRequest);
                        break;
                }
                break;
            case 2: //颜值榜
                switch (requestId) {
                    case 1008:
                    case 1009:
                        FaceScoreRequest faceRequest = new FaceScoreRequest(requestId, this);
                        faceRequest.putSortParams(null);
                        LiveRequestManager.getInstance().sendRequest(context, faceRequest);
                        //保存颜值列表刷新/第一次加载的时间
                        PreferenceUtil.getInstance().putLong(getActivity(), "SP_APPEARANCE_TIME_NAME", System.currentTimeMillis());
                        break;
                    case 10010:
                        showFooter();
                        faceRequest = new FaceScoreRequest(requestId, this);
                        faceRequest.putSortParams(getLastSortInfo());
                        LiveRequestManager.getInstance().sendRequest(context, faceRequest);
                        break;
                }
                break;
            case 4: //即将开播
                switch (requestId) {
                    case 1008:
                    case 1009:
                        ForeshowListRequest foreshowListRequest = new ForeshowListRequest(requestId, this);
                        foreshowListRequest.putSortParams(null);
                        LiveRequestManager.getInstance().sendRequest(context, foreshowListRequest);
                        break;
                    case 10010:
                        showFooter();
                        foreshowListRequest = new ForeshowListRequest(requestId, this);
                        foreshowListRequest.putSortParams(getLastSortInfo());
                        LiveRequestManager.getInstance().sendRequest(context, foreshowListRequest);
                        break;
                }
                break;
            case 5: //系列直播
                switch (requestId) {
                    case 1008:
                    case 1009:
                        LiveSeriesRequest liveRequest = new LiveSeriesRequest(requestId, this);
                        liveRequest.putSortParams(null);
                        LiveRequestManager.getInstance().sendRequest(context, liveRequest);
                        break;
                    case 10010:
                        showFooter();
                        liveRequest = new LiveSeriesRequest(requestId, this);
                        liveRequest.putSortParams(getLastSortInfo());
                        LiveRequestManager.getInstance().sendRequest(context, liveRequest);
                        break;
                }
                break;
        }
    }

    /**
     * Returns true when less than 2000 ms have passed since the last accepted click, without
     * moving that time; otherwise it records now. For clicks at 0, 1500 and 2100 ms, the second is
     * rejected and the third is accepted, being 2100 ms after the first.
     */
    public static boolean isFastClick() {
        boolean isFast = false;
        long currentTime = System.currentTimeMillis();
        long timeDuration = currentTime - lastClickTime;
        if (timeDuration < 2000L) {
            isFast = true;
        } else {
            lastClickTime = currentTime;
        }
        return isFast;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter == null)
            return;
        // With 20 rows, going idle while positions 12 to 19 are visible gives lastVisiblePosition
        // 12 + 8 = 20, which meets the count and starts a next page if the lock is open and the
        // server reported more.
        int itemsLastIndex = adapter.getCount();
        if (itemsLastIndex < 0)
            return;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition >= itemsLastIndex && canLoadMore && hasMore) {
            //加锁
            canLoadMore = false;
            //刷新footerview
            showFooter();
            //请求数据
            requestData(10010);
        }
    }

    /**
     * 获取最后的场次信息
     */
    private JsonObject getLastSortInfo() {
        // Returns null when the list is empty or the last item is not LiveListInfo, LiveForshow,
        // LiveSeries or LiveStatInfo (the upcoming rows); the next-page request then carries the
        // same sort params as a first page.
        List<BaseDelegatedMod> itemList = adapter.getDatas();
        JsonObject sortJsonObject = null;
        if (itemList != null && itemList.size() > 0) {
            // Only the last row is read; its sort info becomes the next-page request's sort
            // params.
            BaseDelegatedMod lastItem = itemList.get(itemList.size() - 1);
            if (lastItem instanceof LiveListInfo) {
                sortJsonObject = ((LiveListInfo) lastItem).getSortInfo();
            } else if (lastItem instanceof LiveForshow) {
                sortJsonObject = ((LiveForshow) lastItem).getSortInfo();
            } else if (lastItem instanceof LiveSeries) {
                sortJsonObject = ((LiveSeries) lastItem).getSortInfo();
            } else if (lastItem instanceof LiveStatInfo) {
                sortJsonObject = ((LiveStatInfo) lastItem).getSortInfo();
            }
        }
        return sortJsonObject;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount;
    }


    /**
     * Puts the list into its refreshing state; the footer tap in onItemClick calls this.
     */
    public final void refreshList(boolean ignoreTime) {
        pullListView.setRefreshing();
    }

    /**
     * Sets footerState to 1 and detaches the footer; called when the server reports no more pages
     * or when a next page fails offline.
     */
    private void hideFooter() {
        footerState = 1;
        if (pullListView != null) {
            ListView listView = pullListView.getRefreshableView();
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footView);
            }
        }
    }

    /**
     * Sets footerState to 0, attaches the footer once (the count check stops a second add) and
     * shows its loading state; both onScrollStateChanged and requestData call it for a next page.
     */
    private void showFooter() {
        footerState = 0;
        if (pullListView.getRefreshableView().getFooterViewsCount() == 0) {
            pullListView.getRefreshableView().addFooterView(footView);
        }
        if (pullListView != null) {
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
            ListView listView = pullListView.getRefreshableView();
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footView);
            }
        }
    }

    private void showEmptyView() {
        // The face score list gets its own empty image; the other types get the helper's default
        // no-data view.
        if (rankListType == 2){
            loadingView.showNoDataImage(R.drawable.live_face_no_data);
        } else {
            loadingView.showNoData();
        }
    }

    /**
     * 刷新颜值榜数据
     *
     * @param facelivelist  颜值数据
     * @param foreshowlist 即将开播
     */
    private void updateLiveList(List<BaseDelegatedMod> facelivelist, List<BaseDelegatedMod> foreshowlist) {
        // Upcoming rows go in front of the live rows, and the live list passed in is modified in
        // place: live [A, B] and upcoming [F] become [F, A, B]. A null live list starts from an
        // empty one.
        List<BaseDelegatedMod> items = facelivelist;
        if (items == null) {
            items = new ArrayList<>();
        }
        if (foreshowlist != null) {
            items.addAll(0, foreshowlist);
        }

        adapter.setItems(items);
    }

    /**
     * 刷新即将开播数据
     *
     * @param foreshowlist 即将开播
     */
    private void updateForeshowList(List<BaseDelegatedMod> foreshowlist) {
        List<BaseDelegatedMod> items = foreshowlist;
        if (items == null) {
            items = new ArrayList<>();
        }
        // A null list clears the adapter instead of keeping old rows.
        adapter.setItems(items);
    }

    /**
     * 列表点击重新刷新
     */
    @Override
    public void clickRefresh() {
        // Ignored while a request is open, so retry taps do not stack on one still in flight.
        if (canLoadMore) {
            requestData(1008);
        }
    }

    public final void checkEmptyAndRefresh() {
        // An empty list retries as if the loading helper's retry view were tapped; a list with
        // rows starts pull-to-refresh unless one is already running.
        if (adapter.getCount() <= 0) {
            loadingView.retryView.performClick();
        } else if (pullListView != null && !pullListView.isRefreshing()) {
            pullListView.setRefreshing();
        }
    }

    @Override
    public void onHttpResponse(BaseRequest request) {
        // A first-page response while offline only stops the refresh, shows the net error and
        // reopens the lock; with a network it falls through to the shared handling below. Other
        // ids skip to default, which shows the empty view when the adapter has no rows.
        int requestID = request.getRequestId();
        switch (requestID) {
            case 1008:
                if (!RequestManager.isNetworkAvailable(context)) {
                    pullListView.onRefreshComplete();
                    loadingView.showNetError();
                    canLoadMore = true;
                    break;
                }
                // 有网络时按普通结果处理
            case 1009:
            case 10010:
                BaseLiveListData listData = (BaseLiveListData) request.getLastResponse();
                int requestId = request.getRequestId();
                // The server's flag gates scroll paging through hasMore and, when false, removes
                // the footer below.
                boolean serverHasMore = request.getLastResponse().isHasMore();
                List<BaseDelegatedMod> liveList = listData.getLiveList();
                List<BaseDelegatedMod> foreshowList = listData.getForeshowList();

                this.hasMore = serverHasMore;

                // Breaking out of updateData skips the empty check and the unlock, but the refresh
                // still completes and the default branch still runs.
                updateData:
                {
                    switch (requestId) { // 更新数据、隐藏封面
                        case 1008:
                            if (!RequestManager.isNetworkAvailable(context)) {
                                loadingView.showNetError();
                                pullListView.onRefreshComplete();
                                break updateData;
                            }
                            if (!serverHasMore) {
                                hideFooter();
                            }
                            // The upcoming list (type 4) shows only upcoming rows; the other types
                            // merge both lists.
                            if (rankListType == 4){
                                updateForeshowList(foreshowList);
                            } else {
                                updateLiveList(liveList, foreshowList);
                            }

                            List<BaseDelegatedMod> itemList = adapter.getDatas();
                            if (itemList == null || itemList.size() == 0) {
                                //没有数据
                                showEmptyView();
                            } else {
                                loadingView.hideLoading();
                            }
                            break;
                        // 1009 replaces rows the same way as 1008 but without the network recheck;
                        // the empty view is decided after the switch.
                        case 1009:
                            if (!serverHasMore) {
                                hideFooter();
                            }
                            if (rankListType == 4){
                                updateForeshowList(foreshowList);
                            } else {
                                updateLiveList(liveList, foreshowList);
                            }
                            break;
                        // A next page appends only the list matching the type and keeps the rows
                        // already shown; an empty page adds nothing.
                        case 10010:
                            if (!serverHasMore) {
                                hideFooter();
                            }
                            if (rankListType == 4){
                                if (foreshowList.size() > 0) {
                                    adapter.addItems(foreshowList);
                                }
                            } else {
                                if (liveList.size() > 0) {
                                    adapter.addItems(liveList);
                                }
                            }
                            break;
                    }

                    // 如果没有数据的时候 显示缺省页
                    if (adapter.getCount() == 0) {
                        showEmptyView();
                    } else {
                        loadingView.hideLoading();
                    }

                    // 解锁
                    canLoadMore = true;
                }

                // Reached by every 1008, 1009 and 10010 path that gets past the offline check,
                // then falls into default for one more empty check.
                pullListView.onRefreshComplete();
                adapter.notifyDataSetChanged();
            default:
                // 如果没有数据的时候 显示缺省页
                if (adapter.getCount() == 0) {
                    showEmptyView();
                }
                break;
        }
    }

    @Override
    public void onHttpError(BaseRequest request) {
        // Reopens the lock before anything else so later paging and retries can proceed after the
        // failure.
        canLoadMore = true;

        int requestId = request.getRequestId();
        switch (requestId) {
            case 1008:
                if (!RequestManager.isNetworkAvailable(context)) {
                    loadingView.showNetError();
                    pullListView.onRefreshComplete();
                    return;
                }
                break;
            // A next page failing offline only removes the footer; the rows shown and the refresh
            // state are left as they are.
            case 10010:
                if (!RequestManager.isNetworkAvailable(context)) {
                    hideFooter();
                    return;
                }
                break;
        }
        // Other failures keep existing rows on screen and show the net error page only when there
        // are none.
        pullListView.onRefreshComplete();
        if (adapter.getCount() == 0) {
            loadingView.showNetError();
        }
    }

    /**
     * Handles local ACTION_CHANGE_STATE broadcasts, reading the foreshow id as a string extra and
     * the remind state as an int; a broadcast is ignored when the state is missing (-1) or the id
     * is empty.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<BaseDelegatedMod> items = adapter.getDatas();
            String liveId = intent.getStringExtra("id");
            int state = intent.getIntExtra("state",-1);

            if (state == -1 || TextUtils.isEmpty(liveId)) return;
            // Only the first ForecastInfo with a matching foreshowId is updated and redrawn; the
            // id must parse as an int, since Integer.parseInt runs on it for each ForecastInfo row
            // checked.
            for (Object obj : items) {
                if (obj instanceof ForecastInfo) {
                    ForecastInfo info = (ForecastInfo) obj;
                    if (info.getForeshowId() == Integer.parseInt(liveId)) {
                        info.setIsOpenRemind(state);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // stateReceiver is registered only when the network was available in onViewCreated;
            // any exception from unregistering is printed and ignored.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the adapter created in onViewCreated when the fragment leaves its activity.
        adapter.release();
    }
}
