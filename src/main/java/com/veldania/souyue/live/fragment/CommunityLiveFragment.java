/*
 * Shows the community live list: a pull-to-refresh list whose single header row holds a rolling
 * foreshow banner and an empty-state image. A LivePresenter is given this fragment as its
 * LiveListView and feeds the list. onActivityCreated builds every view and starts the first load
 * with code 1008. It also wires pull-to-refresh, the retry tap and the empty-image tap to
 * load(1009), and scrolling to the end to load(10010). The view methods further down are the
 * callbacks reachable through that reference, and they update loading, empty and footer states.
 * Row taps choose a target activity from each row's invoke type and view type.
 */
package com.veldania.souyue.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.activity.LiveMeetingActivity;
import com.veldania.souyue.live.activity.LiveReViewPlayActivity;
import com.veldania.souyue.live.activity.LiveSeriesDetailActivity;
import com.veldania.souyue.live.activity.LiveSkipActivity;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.base.BaseFragment;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.model.LiveRoom;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.LiveEventReporter;
import http.RequestManager;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.live.views.customviews.ForeshowBannerView;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import helpers.AdapterHelper;

import adapters.ForecastAdapter;

import contract.LiveListView;

import presenter.LivePresenter;

import java.util.ArrayList;

/**
 * 社区直播列表页
 */
public class CommunityLiveFragment extends BaseFragment implements LiveListView {

    PullToRefreshListView listView;
    private View rootView;
    private LinearLayout loadingLayout;
    private LoadingHelper loadingView;
    private LinearLayout headerLayout;
    private ForeshowBannerView reservationBanner;

    ForecastAdapter adapter;
	private CFootView footView;
    
    /**
     * Set to 0 while the footer shows loading and to 1 after hideFooter.
     */
    private int footerState;
	private AdapterHelper adapterHelper;
	/**
	 * Static, so every instance shares it, and it is assigned only in newInstance; toasts, row-tap
	 * launches and showLoadingAnim all use it.
	 */
	static Context appContext;
    private ImageView emptyImage;
    /**
     * Read when the presenter is built in onActivityCreated and again on each banner tap, so
     * setSrpId must run before onActivityCreated for the presenter to receive it.
     */
    private String srpId;
    /**
     * One past the last visible list position, kept current by onScroll; positions include header
     * rows, not just data rows.
     */
    int lastVisibleEnd;

    // 防止重复点击
    private static long lastClickTime;
    /**
     * Null until onActivityCreated, which is what the listeners' null checks guard against.
     */
    LivePresenter presenter;

    /**
     * 构造函数
     */
    public CommunityLiveFragment() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; its child views are looked up in onActivityCreated rather
        // than here.
        rootView = inflater.inflate(R.layout.community_live_layout, null, false);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_data_loading);

        loadingView = new LoadingHelper(getActivity(), loadingLayout);

        // Starts invisible and becomes one header row holding the banner and then the empty image,
        // so getHeaderViewsCount includes it when tap positions are translated.
        headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setVisibility(View.INVISIBLE);

        reservationBanner = new ForeshowBannerView(getActivity());
        emptyImage = new ImageView(getActivity());
        emptyImage.setPadding(0, DensityUtils.dip2px(getContext(), 50.0F), 0, 0);
        emptyImage.setVisibility(View.GONE);
        reservationBanner.attachTo(headerLayout);
        headerLayout.addView(emptyImage);
        reservationBanner.hide();
        // Added before the adapter is set; older Android versions reject addHeaderView on a
        // ListView once an adapter is attached.
        listView.getRefreshableView().addHeaderView(headerLayout);
        listView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        listView.getRefreshableView().setDividerHeight(DensityUtils.dip2px(getActivity(), 3.0F));
		// Built hidden and not yet attached; showFooterLoading adds it to the list only when a
		// page load starts.
		footView = new CFootView(getActivity());
		footView.hideAll();
        listView.getRefreshableView().setFooterDividersEnabled(false);
        adapter = new ForecastAdapter(getActivity(), new ArrayList<BaseDelegatedMod>());
        // srpId is passed by value at this point, so a later setSrpId call does not change what
        // this presenter holds.
        presenter = new LivePresenter(getActivity(), this, srpId);
		adapterHelper = new AdapterHelper(getActivity());
		adapter.setAdapterHelper(adapterHelper);
        listView.setAdapter(adapter);
        // The loading indicator shows before the first request and is cleared only through
        // hideLoading, showData or showNoData.
        loadingView.showLoading();
		/*
		 * 数据加载
		 */
        presenter.load(1008);
        /*
		 * 下拉刷新
		 */
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter != null) {
                    // With no network no request is made, so onRefreshComplete is called here to
                    // end the pull; otherwise refresh code 1009 is requested.
                    if (!RequestManager.isNetworkAvailable(appContext)) {
                        ToastUtils.showToast(appContext, getString(R.string.network_error));
                        listView.onRefreshComplete();
                    } else {
                        if (presenter != null) {
                            presenter.load(1009);
                        }
                    }
                }
            }
        });

        /*
         * 滑动到底部加载
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null) {
                    return;
                }
                // 数据为空--不用继续下面代码了
                int itemsLastIndex = adapter.getCount();

                if (itemsLastIndex < 0) {
                    return;
                }

                // 如果拉到最后一条并且没有加载中，则加载更多
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleEnd >= itemsLastIndex
                        && presenter.hasMore() && presenter.isIdle()) {
                    presenter.setLoading(true);
                    showFooterLoading();
                    presenter.load(10010);
                }
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 是否滑到底部
                lastVisibleEnd = firstVisibleItem + visibleItemCount;

            }
        });

        /*
         * 点击刷新事件
         */
        loadingView.setLoadingListener(new LoadingHelper.LoadingListener() {
            @Override
            public final void clickRefresh() {
                // Retry from the loading helper asks for the same refresh code as pull-to-refresh.
                if (presenter != null) {
                    presenter.load(1009);
                }
            }
        });

        reservationBanner.setOnForeshowClickListener(new ForeshowBannerView.ForeshowClickListener() {
            @Override
            public void onClick() {
                // srpId is read at tap time here, so it can differ from the value the presenter
                // got at creation; the report follows the launch.
                ForecastListActivity.invoke(getActivity(), getSrpId());
                /** 统计点 */
                LiveEventReporter.reportForenotice(getActivity());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // Tap positions count header rows, so the header count is subtracted to index the
                // adapter data; a tap on the header gives a negative value.
                int relPosition = position - CommunityLiveFragment.this.listView.getRefreshableView()
                        .getHeaderViewsCount();
                // isFastDoubleClick is evaluated first and records the time as a side effect, so
                // even a header or out-of-range tap starts the two-second window.
                if (isFastDoubleClick() || relPosition < 0 || relPosition >= adapter.getCount()) {
                    return;
                }

                BaseDelegatedMod mod = adapter.getDatas().get(relPosition);

                // ForecastInfo rows report a trailer click whatever their invoke type, before any
                // dispatch.
                if(mod instanceof ForecastInfo) {
                    LiveEventReporter.reportTrailerClick(getActivity());
                }

                // Invoke type 10000 treats the row as LiveListInfo and opens the live room only
                // when both anchor info and room are present.
                if(mod.getInvokeType() == 10000) {
                    LiveListInfo liveMod = (LiveListInfo)mod;
                    LiveRoom liveRoom = liveMod.getLiveRoom();
                    if(liveMod.getAnchorInfo() != null && liveRoom != null) {
                        LiveActivity.invoke(appContext, 0, false, "" + liveMod.getAnchorInfo().getUserId(),
                                liveMod.getAnchorInfo().getNickname(), liveMod.getAnchorInfo().getUserImage(),
                                liveMod.getLiveRoom().getRoomId(), liveMod.getLiveRoom().getWatchCount(),liveMod.getShortUrl(),liveMod.getTitle(),
                                liveMod.getLiveId(),0);
                    }
                } else if (mod.getInvokeType() != 10001 && mod.getInvokeType() != 85) {
                    // Types other than 10000, 10001 and 85 land in this branch. Type 10002 copies
                    // the LiveForshow's id, watch count, thumb, title, anchor, short url and live
                    // id into a new LiveReviewInfo for the replay screen.
                    if(mod.getInvokeType() == 10002){
                        LiveForshow reviewMod = (LiveForshow)mod;
                        LiveAnchorInfo anchor = reviewMod.getAnchorInfo();
                        String roomName = "";
                        if(anchor != null) {
                            roomName = anchor.getNickname();
                        }
                        LiveReviewInfo info = new LiveReviewInfo();
                        info.setForeshowId(String.valueOf(reviewMod.getForeshowId()));
                        info.setWatchCount(reviewMod.getWatchCount());
                        info.setLiveThumb(reviewMod.getLiveThumb());
                        info.setTitle(reviewMod.getTitle());
                        info.setAnchorInfo(reviewMod.getAnchorInfo());
                        info.setShortUrl(reviewMod.getShortUrl());
                        info.setLiveId(reviewMod.getLiveId());
                        LiveReViewPlayActivity.invoke(appContext, info);
                    } else if(mod.getInvokeType() == 10003) {
                        // Type 10003 opens the series detail by its foreshow id.
                        LiveSeries liveMod = (LiveSeries) mod;
                        if(liveMod != null) {
                            LiveSeriesDetailActivity.invoke(appContext, liveMod.getForeshowId());
                        }
                    } else if(mod.getInvokeType() == 10004) {
                        // Type 10004 carries either a ForecastInfo or a LiveStatInfo, told apart
                        // by view type; both open the meeting screen with the id as a string and
                        // the thumb.
                        if(mod.getViewType() == BaseDelegatedMod.VIEW_TYPE_FORESHOW)
                        {
                            ForecastInfo liveMod = (ForecastInfo) mod;
                            LiveMeetingActivity.invoke(appContext, String.valueOf(liveMod.getForeshowId()), liveMod.getLiveThumb());
                        }
                        else {
                            LiveStatInfo liveMod = (LiveStatInfo)mod;
                            LiveMeetingActivity.invoke(appContext, String.valueOf(liveMod.getForeshowId()), liveMod.getLiveThumb());
                        }
                    } else if(mod.getInvokeType() == 10005) {
                        // Type 10005 reads the id and thumb from a LiveForshow for the meeting
                        // screen.
                        LiveForshow reviewMod = (LiveForshow)mod;
                        LiveMeetingActivity.invoke(appContext, String.valueOf(reviewMod.getForeshowId()), reviewMod.getLiveThumb());
                    } else if(mod instanceof ForecastInfo) {
                        // Any remaining type ends here: a ForecastInfo opens LiveSkipActivity only
                        // when its live status is 1, and every other row does nothing.
                        ForecastInfo info = (ForecastInfo) mod;
                        if (info.getLiveStatus() == 1) {
                            LiveSkipActivity.invoke(getActivity(), "" + ((ForecastInfo) mod).getForeshowId(), ((ForecastInfo) mod).getLiveThumb()
                                    );
                        }
                    }
                } else {
                    // 进行正向直播
                    if (mod.getViewType() == BaseDelegatedMod.VIEW_TYPE_FORESHOW_VALUE) {
                        // Types 10001 and 85: view type VIEW_TYPE_FORESHOW_VALUE marks a
                        // LiveStatInfo, and anything else is handled as a ForecastInfo. In both
                        // cases live status 1 opens LiveSkipActivity; any other status opens
                        // LiveWebActivity, with the host and remind flags turned into booleans by
                        // comparing them with 1.
                        LiveStatInfo liveMod = (LiveStatInfo)mod;
                        if (liveMod.getLiveStatus() == 1) {
                            LiveSkipActivity.invoke(getContext(), "" + liveMod.getForeshowId(), liveMod.getLiveThumb());
                        } else {
                            LiveWebActivity.invoke(getContext(), liveMod.getUrl(), liveMod.getBeginTime(),
                                    liveMod.getTitle(), liveMod.getIsHost() == 1, "" + liveMod.getForeshowId(),
                                    liveMod.getIsOpenRemind() == 1);
                        }
                    } else {
                        ForecastInfo liveMod = (ForecastInfo)mod;
                        if (liveMod.getLiveStatus() == 1) {
                            LiveSkipActivity.invoke(getContext(), "" + liveMod.getForeshowId(), liveMod.getLiveThumb()
                                    );
                        } else {
                            LiveWebActivity.invoke(getContext(), liveMod.getUrl(), liveMod.getBeginTime(),
                                    liveMod.getTitle(), liveMod.getIsHost() == 1, "" + liveMod.getForeshowId(),
                                    liveMod.getIsOpenRemind() == 1);
                        }
                    }
                }
            }
        });

        /*
         * 点击刷新事件
         */
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Shows the loading animation in the empty-image slot, then requests refresh code
                // 1009.
                if (presenter != null) {
                    showLoadingAnim();
                    presenter.load(1009);
                }
            }
        });

    }

    /**
     * 不处理可见性变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Stores the context in the static appContext before building the fragment. A fragment the
     * system recreates through the no-arg constructor skips this and keeps whatever appContext was
     * last set.
     */
    public static CommunityLiveFragment newInstance(Context context) {
        appContext = context;
        return new CommunityLiveFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner rolling follows resume and pause; the null check covers the banner not existing
        // before onActivityCreated.
        if (reservationBanner != null) {
            reservationBanner.startRolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reservationBanner != null) {
            reservationBanner.stopRolling();
        }
    }
    
    /**
     * 是否为快速点击（两次点击间隔小于2秒）
     */
    public static boolean isFastDoubleClick() {
        // Example: an accepted click at 10000 ms, then one at 11500 ms, gives 1500 < 2000, so true
        // is returned and lastClickTime stays 10000. A click at 12000 ms gives 2000, which is not
        // less, so it is accepted and becomes the new time. Rejected taps never extend the window,
        // and the static time is shared by every instance.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public ForecastAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showData() {
        loadingView.hideLoading();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        // Makes the list visible so the header's empty image can be seen, and picks the no-data or
        // network-error image by current connectivity.
        listView.setVisibility(View.VISIBLE);
        loadingView.hideLoading();
        if (RequestManager.isNetworkAvailable(getActivity())) {
            emptyImage.setImageResource(R.drawable.loading_no_data_tip);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setImageResource(R.drawable.loading_net_error_tip);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }
    
    /** 展示footview正在加载 */
    public void showFooterLoading() {
		// The footer view is attached on the first page load and reused afterwards, since
		// hideFooter detaches it again.
		footerState = 0;
        if(listView.getRefreshableView().getFooterViewsCount() == 0)
            listView.getRefreshableView().addFooterView(footView);
        if (listView != null) {
            footView.showLoading();
            footView.setVisibility(View.VISIBLE);
            if (listView.getRefreshableView().getFooterViewsCount() == 0) {
                listView.getRefreshableView().addFooterView(footView);
            }
        }
	}
    
    /** 移除footview */
    @Override
    public void hideFooter() {
    	// Detaches footView whenever the list has any footer, so the next page load has to attach
    	// it again through showFooterLoading.
    	footerState = 1;
        if (listView != null
                && listView.getRefreshableView().getFooterViewsCount() > 0) {
        	listView.getRefreshableView().removeFooterView(footView);
        }
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public ForeshowBannerView getReservationBanner() {
        return reservationBanner;
    }

    public void showLoadingAnim() {
        // Uses appContext's resources, so newInstance must have run before this is called.
        emptyImage.setImageDrawable(appContext.getResources().getDrawable(R.drawable.common_loading_anim));
        emptyImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyImage() {
        emptyImage.setVisibility(View.GONE);
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        // After onActivityCreated this changes only the banner's tap target; the presenter keeps
        // the value it was given then.
        this.srpId = srpId;
    }
}
