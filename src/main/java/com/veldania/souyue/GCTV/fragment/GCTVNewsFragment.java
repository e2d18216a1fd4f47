/*
 * Shows a star's news feed as a paged, pull-to-refresh list filled by StarNewsRequest calls (id
 * 10006) for the starId and starUid in the fragment arguments. loadData picks markId "0" for a
 * fresh load or the last item's displayorder for the next page. The requesting flag gates loadData
 * and pullRefreshing gates the pull. onHttpResponse hands each answer to handleResponse with flag
 * 0 (replace) while refreshing is set, else 1 (append), and handleResponse decides when paging
 * stops. More pages come from the footer button, scrolling to the end, or loadDataMore. Taps open
 * DetailModuleActivity, and onActivityResult passes camera or album images to the ListManager.
 */
package com.veldania.souyue.GCTV.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuita.sdk.SdkUtils;
import com.veldania.juli.advert.BannerView;
import com.veldania.juli.application.BannerShow;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.view.AbsListViewHelper;
import com.veldania.souyue.activity.LoadMoreListener;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.adapter.baselistadapter.ListManager;
import com.veldania.souyue.circle.activity.DetailModuleActivity;
import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.model.CircleResponseResultItem;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.utils.BitmapUtils;
import com.veldania.souyue.utils.PictureUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UserManager;

import request.StarNewsRequest;

import callback.DataCallback;

import manager.ManagerSingleton;

import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, scroll, load-more, retry and HTTP listener; requestStarNews passes this
 * as the request callback, so answers arrive in onHttpResponse or onHttpError.
 */
public class GCTVNewsFragment extends SRPFragment implements View.OnClickListener, AbsListView.OnScrollListener, LoadMoreListener, LoadingHelper.LoadingListener, HttpListener {
    @SuppressWarnings("unused")
    private long interestId;
    private List<CircleResponseResultItem> items = new ArrayList<CircleResponseResultItem>();
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener;
    ListAdapter2 newsAdapter;
    PullToRefreshListView listView;
    /**
     * Arms scroll-triggered paging: handleResponse sets it after any answer other than an empty
     * first page, onScrollStateChanged clears it before firing a load, and a rejected loadData
     * clears it.
     */
    private boolean canLoadMore;
    private boolean loaded;
    /**
     * 页码，从1开始
     */
    int pageIndex = 1;
    /**
     * 页面大小
     */
    private int pageSize = 10;
    /**
     * Row added below the list that holds moreButton; handleResponse removes it when the first
     * page comes back empty.
     */
    private View footerView;
    /**
     * Tapping it loads the next page. loadData hides it when it sends and shows it after an
     * offline attempt when items exist; handleResponse shows it with empty text once noMoreData is
     * set.
     */
    private TextView moreButton;
    /**
     * 是否正在请求
     */
    private boolean requesting = false;
    /**
     * Bound to newsAdapter and the inner ListView; onActivityResult reads its image URI and image
     * handler for camera and album results.
     */
    private ListManager listManager;

    /**
     * 最后可见的Item
     */
    int lastVisibleIndex = 0;

    /**
     * 没有更多数据
     */
    boolean noMoreData = false;
    private View rootView;
    /**
     * Set to System.currentTimeMillis() as a string on every response, and formatted into the pull
     * header's last-updated label when a pull starts.
     */
    String lastRefreshTime;
    LoadingHelper loadingView;
    String starId;
    String starUid;

    /**
     * 刷新中
     */
    boolean refreshing = false;
    /**
     * 下拉刷新状态
     */
    boolean pullRefreshing = false;
    /**
     * 首页无数据
     */
    private boolean isEmpty;
    boolean hasHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ManagerSingleton.start runs on a new thread, so onCreate returns without waiting for it;
        // getActivity() is read on that thread when it runs.
        new Thread(new Runnable() {
            public void run() {
                ManagerSingleton.getInstance().start(GCTVNewsFragment.this.getActivity());
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields outlive a rebuilt view, so paging and request flags go back to first-page state
        // before the layout is inflated.
        if (pageIndex != 1) {
            pageIndex = 1;
        }
        this.noMoreData = false;
        this.requesting = false;
        rootView = inflater.inflate(R.layout.gctv_news_fragment, null);
        // getArguments() must be non-null here; starId and starUid read from it go into every news
        // request and detail intent.
        interestId = getArguments().getLong("interest_id");
        starId = getArguments().getString("starId");
        starUid = getArguments().getString("starUid");
        srpId = getArguments().getString("srp_id");
        keyword = getArguments().getString("keyword");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = new LoadingHelper(getActivity(), rootView.findViewById(R.id.ll_data_loading));
        loadingView.setLoadingListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.essence_post_list);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("TAG", "position  ----- ===" + position);
                // With no network the tap only shows a toast; no screen opens.
                if (!RequestManager.isNetworkAvailable(GCTVNewsFragment.this.requestKey)) {
                    ToastHelper.makeText(GCTVNewsFragment.this.getActivity(), R.string.cricle_manage_networkerror, Toast.LENGTH_SHORT);
                    ToastHelper.show();
                } else if (position < GCTVNewsFragment.this.newsAdapter.getCount()) {
                    CommunityItemData item = (CommunityItemData) parent.getAdapter().getItem(position);
                    if (item != null) {
                        DetailItem detailItem = new DetailItem();
                        detailItem.setKeyword(item.getKeyword());
                        detailItem.setSrpId(item.getSrpId());
                        detailItem.setUrl(item.getUrl());
                        detailItem.setId("");
                        detailItem.setCategory(item.getCategory());
                        detailItem.setChannel("");
                        detailItem.setImages(item.getImage());
                        detailItem.setDescription(item.getDesc());
                        detailItem.setTitle(item.getTitle());
                        Intent intent = new Intent(GCTVNewsFragment.this.getActivity(), DetailModuleActivity.class);
                        intent.putExtra("SearchResultItem", detailItem);
                        intent.putExtra("isfromgctv", "1");
                        intent.putExtra("starId", GCTVNewsFragment.this.starId);
                        intent.putExtra("starUid", GCTVNewsFragment.this.starUid);
                        intent.putExtra("dynamicId", item.getDynamicId());
                        GCTVNewsFragment.this.startActivityForResult(intent, 10001);
                        GCTVNewsFragment.this.getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                    GCTVNewsFragment.this.newsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Inflated without a parent; it only enters the list through addFooterView below.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.cricle_single_list_refresh_footer, null);
        listView.setOnRefreshListener(this.refreshListener);
        moreButton = (TextView) footerView.findViewById(R.id.get_more);
        moreButton.setFocusableInTouchMode(false);
        moreButton.setOnClickListener(this);
        newsAdapter = new ListAdapter2(getActivity(), null);
        this.listManager = new ListManager(getActivity());
        this.listManager.bindAdapter(newsAdapter, listView.getRefreshableView());
        this.listManager.setDataCallback(new DataCallback() {
            public void onResult(Object data) {
                // Each data callback hides the loading view and calls listView.setRefreshing().
                GCTVNewsFragment.this.loadingView.hideLoading();
                GCTVNewsFragment.this.listView.setRefreshing();
            }
        });
        newsAdapter.setListManager(this.listManager);
        // Before Android 4.4, addFooterView throws if called after setAdapter, so the footer goes
        // on first.
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(newsAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // pullRefreshing blocks a second pull until a 10006 response or an error clears it.
                // The pull resets paging and requests the top of the feed with markId "0".
                if (!GCTVNewsFragment.this.pullRefreshing) {
                    GCTVNewsFragment.this.lastVisibleIndex = 0;
                    GCTVNewsFragment.this.noMoreData = false;
                    GCTVNewsFragment.this.pageIndex = 1;
                    GCTVNewsFragment.this.isEmpty = false;
                    GCTVNewsFragment.this.hasHeader = false;
                    GCTVNewsFragment.this.refreshing = true;
                    GCTVNewsFragment.this.pullRefreshing = true;
                    // Since refreshing is now true, the answer replaces the list through
                    // handleResponse with flag 0.
                    GCTVNewsFragment.this.requestStarNews(GCTVNewsFragment.this.starId, GCTVNewsFragment.this.starUid, "0", 0);
                }
            }
        });
        listView.setOnPullStartListener(new PullToRefreshBase.OnPullStartListener() {
            public void onPullStart() {
                // The label is only updated once a response has set lastRefreshTime.
                if (GCTVNewsFragment.this.lastRefreshTime != null) {
                    listView.setLastUpdatedLabel(StringUtils.formatTime(GCTVNewsFragment.this.lastRefreshTime));
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PublishActivity.ACTION_NEW_POST);
        // Broadcasts of PublishActivity.ACTION_NEW_POST reach newPostReceiver from here on;
        // onDestroy unregisters it.
        getActivity().registerReceiver(this.newPostReceiver, intentFilter);
        // On first creation refreshing is false, so the answer takes the append path, which on the
        // empty adapter just fills it.
        loadData(0);
        MonitorParams params = new MonitorParams();
        params.setAdposition(1);
        params.setKey_id("");
        params.setKeyword("");
        params.setGuest_id(UserManager.getInstance().getGuestId());
        params.setArticle_id("");
        params.setPfAppName(SdkUtils.getAppName(getContext()));
        params.setPlatform(1);
        final LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.adLayout);
        // The banner is added to adLayout only when the callback gets a non-null view; otherwise
        // the layout stays as inflated.
        new BannerShow().requestBannerView(getContext(), params, new BannerShow.BannerShowCallBack() {
            public void requestBannerViewCallBack(BannerView bannerView) {
                if (bannerView != null) {
                    adLayout.addView(bannerView);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 将新发布的数据项发送给 handler
     *
     * @param item 新发布的数据项
     * @param type 数据项的类型
     */
    public final void postNewItem(CircleResponseResultItem item, int type) {
        // obtainMessage binds the message to handler, so sendToTarget delivers it to that
        // handler's handleMessage.
        Message message = this.handler.obtainMessage();
        message.obj = item;
        message.arg1 = type;
        message.sendToTarget();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ListManager manager = GCTVNewsFragment.this.listManager;
            Object obj = msg.obj;
            int arg1 = msg.arg1;
        }
    };

    /**
     * 接收PublishActivity的广播动作
     */
    private BroadcastReceiver newPostReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // resultType defaults to 0 when the extra is absent; it travels as arg1 of the handler
            // message.
            int type = intent.getIntExtra("resultType", 0);
            if (action != null && PublishActivity.ACTION_NEW_POST.equals(action)) {
                CircleResponseResultItem item = (CircleResponseResultItem) intent.getSerializableExtra("ACTION_KEY_RESPONSEITEM");
                GCTVNewsFragment.this.postNewItem(item, type);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer button asks for the next page, flag 1, which uses the last item's
            // displayorder as markId.
            case R.id.get_more:
                loadData(1);
                break;
        }
    }

    /**
     * Every news fetch goes out here with request id 10006, the only id onHttpResponse acts on;
     * pull carries the caller's flag (0 reload, 1 next page).
     */
    final void requestStarNews(String starId, String starUid, String markId, int pull) {
        StarNewsRequest starNewsRequest = new StarNewsRequest(10006, this);
        starNewsRequest.setParams(starId, starUid, markId, pull);
        RequestManager.getInstance().addRequest(starNewsRequest);
    }

    @Override
    public void onHttpError(BaseRequest baseRequest) {
        // A failed load ends like an answered one: loads and pulls go through again, the pull
        // header resets, and with nothing shown the retry view replaces the loading one.
        this.requesting = false;
        this.pullRefreshing = false;
        this.refreshing = false;
        if (this.listView == null) {
            return;
        }
        this.listView.onRefreshComplete();
        if (this.newsAdapter.getCount() <= 0) {
            this.loadingView.showLoadFailed();
        }
    }

    @Override
    public void onHttpStart(BaseRequest baseRequest) {
    }

    @Override
    public void onHttpResponse(BaseRequest baseRequest) {
        // Stamped on every response, whatever its id, and later shown in the pull header.
        this.lastRefreshTime = "" + System.currentTimeMillis();
        switch (baseRequest.getRequestId()) {
            case 10006:
                // Cleared first so a new pull is allowed even when the view is gone and the method
                // returns early.
                this.pullRefreshing = false;
                // The view is gone (onDestroyView); onCreateView resets the paging for the next load.
                if (this.listView == null) {
                    return;
                }
                // A refresh replaces the list (flag 0) and ends the pull animation with onRefreshComplete(). Any
                // other response appends (flag 1).
                if (this.refreshing) {
                    if (this.loadingView.isShowing) {
                        this.loadingView.hideLoading();
                    }
                    this.listView.onRefreshComplete();
                    handleResponse(baseRequest, 0);
                    this.refreshing = false;
                } else {
                    this.loadingView.hideLoading();
                    handleResponse(baseRequest, 1);
                }
                this.loaded = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void refresh() {
    }

    /**
     * 重置数据、加载状态
     */
    public final void resetAndLoad() {
        // Same reset as a pull, then loadData(0). With refreshing and pullRefreshing set, the
        // answer replaces the list and pulls stay blocked until a response or error clears them.
        lastVisibleIndex = 0;
        noMoreData = false;
        pageIndex = 1;
        isEmpty = false;
        hasHeader = false;
        refreshing = true;
        pullRefreshing = true;
        loadData(0);
    }

    /**
     * 加载数据
     *
     * @param loadFlag 加载标志
     */
    private void loadData(int loadFlag) {
        // Rejects the call when paging is finished, requestKey is null, or newsAdapter is still
        // null before onViewCreated; a rejected call also clears canLoadMore. A call while
        // requesting is set does nothing at all.
        if (!this.noMoreData && this.requestKey != null && this.newsAdapter != null) {
            if (!this.requesting) {
                if (!RequestManager.isNetworkAvailable(this.requestKey)) {
                    // Offline with an empty list shows the net-error view; with items it toasts
                    // and reveals moreButton so a tap can retry.
                    if (this.newsAdapter.getCount() <= 0) {
                        this.loadingView.showNetError();
                    } else {
                        CircleHelper.showToast(getActivity(), R.string.cricle_manage_networkerror);
                        if (this.moreButton.getVisibility() == View.GONE) {
                            this.moreButton.setText(R.string.mores);
                            this.moreButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (this.moreButton.getVisibility() == View.VISIBLE) {
                        this.moreButton.setVisibility(View.GONE);
                    }
                    // Set before the request goes out. Only handleResponse, onHttpError and
                    // clickRefresh clear it, so a request that never answers blocks further loads.
                    this.requesting = true;
                    if (this.newsAdapter != null) {
                        String starId;
                        String starUid;
                        String markId;
                        // A reload (flag 0) or an empty list starts from markId "0"; otherwise the
                        // next page starts after the last item, e.g. last displayorder 57 gives
                        // markId "57".
                        if (loadFlag == 0 || this.newsAdapter.getCount() == 0) {
                            starId = this.starId;
                            starUid = this.starUid;
                            markId = "0";
                        } else {
                            starId = this.starId;
                            starUid = this.starUid;
                            // 以最后一条的 displayorder 作为分页标记
                            if (this.newsAdapter == null) {
                                markId = "0";
                            } else {
                                List<CommunityItemData> items = this.newsAdapter.getItemList();
                                if (items == null) {
                                    markId = "0";
                                } else if (items.size() == 0) {
                                    markId = "0";
                                } else {
                                    markId = "" + items.get(items.size() - 1).getDisplayorder();
                                }
                            }
                        }
                        requestStarNews(starId, starUid, markId, loadFlag);
                    }
                }
            }
        } else {
            this.canLoadMore = false;
        }
    }

    private void handleResponse(BaseRequest httpRequest, int loadFlag) {
        // getResponse() must be a non-null list: isEmpty() runs before the null check further
        // down.
        List<CommunityItemData> newslist = (List) httpRequest.getResponse();
        // Cleared before the list work, so the next loadData can send again.
        this.requesting = false;
        // pageIndex is still 1 only before any data arrived since the last reset, so an empty
        // answer then means the star has no news: list cleared, no-data view shown, footer
        // removed.
        if (this.pageIndex == 1 && newslist.isEmpty()) {
            this.newsAdapter.clearItems();
            this.isEmpty = true;
            this.loadingView.showNoData();
            this.listView.onRefreshComplete();
            this.listView.getRefreshableView().removeFooterView(this.footerView);
        } else {
            if (!newslist.isEmpty()) {
                if (loadFlag == 0) {
                    this.newsAdapter.clearItems();
                    this.newsAdapter.setItems(newslist);
                } else {
                    this.newsAdapter.addItems(newslist);
                }
                // pageIndex counts answers that carried items; it is read only by the
                // empty-first-page test above.
                this.pageIndex++;
            }
            // A short page ends paging: with pageSize 10, an answer of 7 items sets noMoreData,
            // while exactly 10 keeps it false until a later short or empty answer sets it.
            if (newslist == null || newslist.isEmpty() || newslist.size() < this.pageSize) {
                this.noMoreData = true;
                if (this.newsAdapter.getCount() != 0) {
                    // moreButton stays as an empty footer row; a tap still calls loadData, which
                    // rejects while noMoreData is set.
                    this.moreButton.setVisibility(View.VISIBLE);
                    this.moreButton.setText("");
                }
            }
            // Re-arms scroll paging for the next time the user reaches the end.
            this.canLoadMore = true;
            this.newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry from the loading view: clearing noMoreData and requesting lets loadData(0) send even
     * if an earlier request never answered. refreshing stays false, so the answer appends to
     * whatever is shown.
     */
    @Override
    public void clickRefresh() {
        this.noMoreData = false;
        this.requesting = false;
        loadData(0);
    }

    @Override
    public final void showMessage(int messageId) {
        ToastHelper.makeText(getActivity(), getResources().getString(messageId), Toast.LENGTH_SHORT);
        ToastHelper.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onViewCreated never ran, so the failure is only logged.
        try {
            getActivity().unregisterReceiver(this.newPostReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and drops view references; late responses see listView null and
        // return in onHttpResponse and onHttpError. Fields such as pageIndex survive until
        // onCreateView resets them.
        this.listView.setAdapter(null);
        this.listView = null;
        // Clears the helper's listener link to this fragment before dropping the helper.
        this.loadingView.loadingListener = null;
        this.loadingView = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Worked case: 10 items, first visible 3, 8 rows visible including the footer gives
        // lastVisibleIndex 10, equal to the count, so an idle stop with canLoadMore set loads the
        // next page with flag 1.
        int itemsLastIndex = this.newsAdapter.getCount();
        if (itemsLastIndex >= 0 && scrollState == SCROLL_STATE_IDLE && this.lastVisibleIndex == itemsLastIndex && this.canLoadMore) {
            this.canLoadMore = false;
            loadData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.topListener != null) {
            // Reports on every scroll event whether the list sits at its top.
            this.topListener.onAttachTop(AbsListViewHelper.isListAtTop(view));
        }
        // The footer row is subtracted to match the adapter count: with the footer in view this is
        // the count. With noMoreData the value is one more, so it never matches and no load fires.
        this.lastVisibleIndex = ((visibleItemCount + firstVisibleItem) + 0) - 1;
        if (this.noMoreData) {
            this.lastVisibleIndex++;
        }
    }

    /**
     * LoadMoreListener entry: start and layoutType are ignored; it is the same next-page load as
     * the footer button.
     */
    @Override
    public void loadDataMore(long start, String layoutType) {
        loadData(1);
    }

    /**
     * Set by setOnAttachTopListener; may stay null, which onScroll checks.
     */
    SRPFragment.OnAttachTopListener topListener;

    @Override
    public final void setOnAttachTopListener(SRPFragment.OnAttachTopListener listener) {
        this.topListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 900 and 1002 (after subscribe or login) call listView.setRefreshing(), the same call the data
        // callback makes.
        if (requestCode == 900 && this.listView != null) {
            this.listView.setRefreshing();
        }
        if (requestCode == 1002 && data != null) {
            boolean subresult = data.getBooleanExtra("isSubscribeSuccess", false);
            boolean islogin = data.getBooleanExtra("isLogin", false);
            if ((subresult || islogin) && this.listView != null) {
                this.listView.setRefreshing();
            }
        }
        /**
         * 相机返回
         */
        if (requestCode == 200 && resultCode != Activity.RESULT_CANCELED) {
            // A camera result needs the URI listManager holds; without it a toast shows and
            // nothing is added.
            if (this.listManager == null || this.listManager.getImageUri() == null) {
                Toast.makeText(getActivity(), R.string.self_get_image_error, Toast.LENGTH_LONG).show();
                return;
            } else {
                String imageFileUri = PictureUtil.getPath(this.listManager.getImageUri(), getActivity());
                // Rotation is read only when a file path was resolved; otherwise angle stays 0.
                int angle = 0;
                if (!StringUtils.isEmpty(imageFileUri)) {
                    angle = BitmapUtils.getRotationDegree(imageFileUri);
                }
                Matrix m = new Matrix();
                if (angle != 0) {
                    m.preRotate(angle);
                }
                Log.v("Demo", "相机拍照imageFileUri != null:" + imageFileUri);
                // Only the path goes to the image handler, as a one-item list.
                ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(imageFileUri);
                this.listManager.getImageHandler().addImages(imgList);
                return;
            }
        }
        /**
         * 相册跳转回来
         */
        if (resultCode == 512 && requestCode == 100 && data != null) {
            List<String> datas = new ArrayList<String>();
            datas = data.getStringArrayListExtra("imgseldata");
            this.listManager.getImageHandler().addImages(datas);
        }
    }
}
