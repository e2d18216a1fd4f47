/*
 * Shows a pull-to-refresh list of live shows and forecast items of one rank list type, loaded page
 * by page from the server. requestList sends a first-page request (ids 1008/1009) or a next-page
 * request (10010) that pages from the sort info of the last shown item, and onHttpResponse or
 * onHttpError handle the reply. canLoadMore acts as a lock: requestList clears it and the reply
 * handlers set it again, so only one load runs at a time. Scroll callbacks start the next page
 * once the list end is visible and the server reported more. A local broadcast updates the remind
 * state of a forecast item in place.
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
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseFragment;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.RankLiveListRequest;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.LiveEventReporter;
import com.veldania.souyue.live.utils.LiveItemDispatcher;
import http.RequestManager;
import com.veldania.souyue.live.utils.TimerManager;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import adapters.ForecastAdapter;

import livenet.LiveListLoader;
import core.LiveRequestManager;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        HttpCallback, LoadingHelper.LoadingListener
{

    PullToRefreshListView listView;
    ForecastAdapter adapter;

    /**
     * Position just after the last visible row, as firstVisibleItem + visibleItemCount from
     * onScroll, read by onScrollStateChanged.
     */
    private int lastVisibleIndex = 0;
    /**
     * False while a request is in flight; only the reply and error handlers set it back to true.
     */
    private boolean canLoadMore = true;
    private CFootView footView;
    private LiveListLoader listLoader;

    private int rankListType;
    
    protected LoadingHelper loadingView;
    
    /**
     * 0 while the loading footer is shown by showFooter, 1 after hideFooter; a click past the data
     * rows reloads only in state 1.
     */
    int footerState;
    
    /**
     * Server's has-more flag from the latest reply of any request type; scrolling loads the next
     * page only while it is true.
     */
    private boolean hasMore;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must not be null here; when the key is absent the rank list type defaults
        // to 0.
        rankListType = bundle.getInt("EXTRA_rankListType", 0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = View.inflate(context, R.layout.fragment_livelist,
                                 null);
        listView = (PullToRefreshListView) view.findViewById(R.id.live_listview);
        // The footer starts hidden and is not attached; showFooter adds it to the list when a next
        // page is requested.
        footView = new CFootView(context);
        footView.hideAll();
        loadingView = new LoadingHelper(context,view.findViewById(R.id.ll_data_loading));
        
        ListView lv = listView.getRefreshableView();
        lv.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        lv.setDividerHeight(DensityUtils.dip2px(context, 5f));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The adapter is only built in onViewCreated, so a pull before then does nothing.
                if (adapter != null)
                {
                    // 网络不可用时
                    if (!RequestManager.isNetworkAvailable(context))
                    {
                        ToastUtils.showToast(context,
                                             getString(R.string.network_error));
                        listView.onRefreshComplete();
                    }
                    else
                    {
                        // A pull refresh reloads the first page with id 1008.
                        requestList(1008);
                    }
                }
            }
        });
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The static two-second throttle drops quick repeats, and position 0 is not a data
                // row, so it is skipped.
                if(isRapidClick() || position == 0)
                    return;
                // Positions run one row ahead of the data, so any position above the data count is
                // the footer row.
                if(position > adapter.getCount()){
                    if(footerState == 1)
                        refreshList(true);
                }else{
                    // position-1 maps the clicked row back to its index in the adapter data.
                    BaseDelegatedMod mod = (BaseDelegatedMod) adapter.getDatas().get(position-1);
                    if(mod instanceof ForecastInfo){
                        LiveEventReporter.reportTrailerClick(getActivity());
                    }
                    LiveItemDispatcher.dispatchItemClick(context, mod);
                }
            }
        });

        listLoader = new LiveListLoader(context);

        loadingView.showLoading();
        loadingView.setLoadingListener(this);
        
        adapter = new ForecastAdapter(context, new ArrayList<BaseDelegatedMod>());
        listView.setAdapter(adapter);

        // 回收时移除计时回调
        listView.getRefreshableView().setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view)
            {
                if (view != null)
                {
                    View forecastTitle = view
                            .findViewById(R.id.forecast_title);
                    if (forecastTitle != null)
                    {
                        // A recycled row unregisters the timer callback it kept as the tag of its
                        // forecast_title view, so the adapter stops updating that row.
                        Object tag = forecastTitle.getTag();
                        if (tag != null
                                && (tag instanceof TimerManager.TimerCallback))
                        {
                            adapter.removeTimer((TimerManager.TimerCallback) tag);
                        }
                    }
                }
            }
        });
        
        // Offline at creation, only the net error view is shown: no request is sent and the state
        // receiver is not registered.
        if(!RequestManager.isNetworkAvailable(context)){
            loadingView.showNetError();
        }else{
            requestList(1008);
            // Registered only on this branch, which is why onDestroy ignores errors from
            // unregistering.
            LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver , new IntentFilter("ACTION_CHANGE_STATE"));
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards pause and resume to the adapter when it exists.
        if (adapter != null)
        {
            adapter.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            adapter.resume();
        }
    }

    /**
     * Offline, this returns without clearing canLoadMore or showing the footer, so later scrolls
     * may try again.
     */
    private void requestList(int pullType) {
        if(!RequestManager.isNetworkAvailable(context))
            return;
        // Clears the load lock before sending; the reply or error handler sets it again.
        canLoadMore = false;
        switch (pullType) {
        // First-page loads send null sort info, so the server starts from the top.
        case 1008:
        case 1009:
            RankLiveListRequest livelistRequest = new RankLiveListRequest(
                    rankListType, pullType, this);
            livelistRequest.setSortInfo(null);
            LiveRequestManager.getInstance().sendRequest(context, livelistRequest);
            break;
        // The next page is keyed on the sort info of the last item in the adapter; when the list
        // is empty or the last item is of another type, null is sent.
        case 10010:
            showFooter();
            RankLiveListRequest listRequest = new RankLiveListRequest(
                    rankListType, pullType, this);
            JsonObject sortInfo = null;
            List<BaseDelegatedMod> items = adapter.getDatas();
            if(items != null && items.size() > 0){
                BaseDelegatedMod mod = items.get(items.size()-1);
                if(mod instanceof LiveListInfo){
                    sortInfo = ((LiveListInfo)mod).getSortInfo();
                }else if(mod instanceof LiveForshow){
                    sortInfo = ((LiveForshow)mod).getSortInfo();
                }
            }
            listRequest.setSortInfo(sortInfo);
            LiveRequestManager.getInstance().sendRequest(context, listRequest);
            break;
        }
    }

    /**
     * Static, so the two-second window is shared by every instance of this fragment.
     */
    private static long lastClickTime;  
    
    /**
     * A click counts as rapid if under 2000 ms after the last accepted one; rapid clicks don't
     * move the window. Example: accepted at 5000, click at 6500 is rapid, click at 7100 is
     * accepted.
     */
    public static boolean isRapidClick() {  
        long time = System.currentTimeMillis();    
        if ( time - lastClickTime < 2000) {    
            return true;    
        }    
        lastClickTime = time;    
        return false;   
    }  
    
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if(adapter == null)
            return;
        int datasize = adapter.getCount();
        // Example: with 20 adapter items, first visible 12 and 9 visible gives 21 >= 20, so an
        // idle stop loads the next page if no load runs and the server has more.
        if (datasize >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex >= datasize
                && canLoadMore && hasMore)
        {
            // requestList takes the lock and shows the footer itself, only once it is online.
            requestList(10010);
        }
    }    

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Only stores the end position; loading waits for the scroll to go idle.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }
    
    /**
     * Puts the list in its refreshing state; ignoreTime is not read.
     */
    public final void refreshList( boolean ignoreTime)
    {
        listView.setRefreshing();
    }

    /**
     * Marks the footer hidden and detaches it, if any footer is attached.
     */
    private void hideFooter(){
        footerState = 1;
        if(listView != null){
            ListView lv = listView.getRefreshableView();
            if(lv.getFooterViewsCount() > 0){
                lv.removeFooterView(footView);
            }
        }
    }
    /**
     * Attaches footView only when no footer is attached yet, then shows its loading state.
     */
    private void showFooter() {
        footerState = 0;
        if(listView.getRefreshableView().getFooterViewsCount() == 0){
            listView.getRefreshableView().addFooterView(footView);
        }
        if (listView != null) {
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
            ListView lv = listView.getRefreshableView();
            if (lv.getFooterViewsCount() == 0) {
                lv.addFooterView(footView);
            }
        }
    }
    
    /**
     * Forecast items go first: topforecast is inserted at index 0 of the data list, which may be
     * the response's own list, and the result replaces all adapter items. A null data list becomes
     * an empty one.
     */
    private void setListData(List data,List topforecast){
        if(data == null)
            data = new ArrayList();
        if(topforecast != null){
            data.addAll(0, topforecast);
        }
        adapter.setItems(data);
    }

    @Override
    public void clickRefresh()
    {
        // The retry button does nothing while a load is already in flight.
        if (canLoadMore)
        {
            requestList(1008);
        }
    }

    @Override
    public void onHttpResponse(BaseRequest request)
    {
        // Cases fall through: 1008 online runs the 1009/10010 branch, and that branch runs the
        // default empty check too.
        switch (request.getRequestId()) {
        case 1008:
            // Offline at reply time, the first-page reply is dropped, the error view shows and the
            // lock is released.
            if(!RequestManager.isNetworkAvailable(context)){
                listView.onRefreshComplete();
                loadingView.showNetError();
                canLoadMore = true;
                break;
            }
        case 1009:
        case 10010:
            BaseLiveListData livelistData = (BaseLiveListData) request.getLastResponse();
            int requestId = request.getRequestId();
            boolean serverHasMore = request.getLastResponse().isHasMore();
            List livedata = livelistData.getLiveList();
            List topforecastdatas = livelistData.getForeshowList();
            // hasMore is updated before the per-type handling, so scrolling sees the latest flag.
            hasMore = serverHasMore;
            // Leaving this block with break handleData skips the empty-state update and keeps
            // canLoadMore false; the steps after the block still run.
            handleData: {
                switch (requestId) {
                case 1008:
                    if(!RequestManager.isNetworkAvailable(context)){
                        loadingView.showNetError();
                        listView.onRefreshComplete();
                        break handleData;
                    }
                    // When the server has no more pages, the footer is hidden.
                    if(!serverHasMore){
                        hideFooter();
                    }
                    setListData(livedata,topforecastdatas);
                    List datas = adapter.getDatas();
                    if(datas != null && datas.size() != 0){
                        loadingView.hideLoading();
                    }else{
                        loadingView.showNoData();
                    }
                    break;
                case 1009:
                    if(!serverHasMore){
                        hideFooter();
                    }
                    setListData(livedata,topforecastdatas);
                    break;
                case 10010:
                    if(!serverHasMore){
                        hideFooter();
                    }
                    // A next page appends only the live list; its forecast list is not used, and
                    // the adapter is left unchanged if the page is empty.
                    if(livedata.size() > 0){
                        adapter.addItems(livedata);
                    }
                    break;
                }
                if (adapter.getCount() == 0)
                {
                    loadingView.showNoData();
                }
                else
                {
                    loadingView.hideLoading();
                }
                // Releases the load lock only after the data is in the adapter.
                canLoadMore = true;
            }
            listView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        // Reached by fall-through after every handled reply, and directly for any other request
        // id.
        default:
            if (adapter.getCount() == 0)
            {
                loadingView.showNoData();
            }
            break;
        }
    }

    @Override
    public void onHttpError(BaseRequest request)
    {
        // Any error releases the lock first, so the next scroll or retry may load again.
        canLoadMore = true;
        switch (request.getRequestId()) {
        case 1008:
            if(!RequestManager.isNetworkAvailable(context)){
                loadingView.showNetError();
                listView.onRefreshComplete();
                break ;
            }
        // Other errors only end the refresh; the net error view appears only when there is nothing
        // in the list, so loaded items stay shown.
        default:
            listView.onRefreshComplete();
            if(adapter.getCount() == 0){
                loadingView.showNetError();
            }
        }
    }

    /**
     * Handles ACTION_CHANGE_STATE local broadcasts that carry a forecast id string and a new
     * remind state.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            List<BaseDelegatedMod> datas = adapter.getDatas();
            String id = intent.getStringExtra("id");
            int state = intent.getIntExtra("state", -1);
            // An intent lacking either the state (default -1) or the id is ignored.
            if(state == -1 || TextUtils.isEmpty(id))
                return;
            for (Object o : datas) {
                if (o instanceof ForecastInfo) {
                    ForecastInfo info = (ForecastInfo) o;
                    // The id must parse as a decimal int, since Integer.parseInt throws
                    // NumberFormatException otherwise; only the first matching forecast is
                    // updated.
                    if (info.getForeshowId() == Integer.parseInt(id)) {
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
        // Any exception from unregistering is dropped so destroy still completes.
        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }catch(Exception e){}
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Frees the adapter's resources, such as its timers, when the fragment detaches.
        adapter.release();
    }
}
