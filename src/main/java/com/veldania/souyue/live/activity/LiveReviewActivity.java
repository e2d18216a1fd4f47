/*
 * Shows a pull-to-refresh list of live replays for one user, with data requested through
 * LiveReviewPresenter and listed by that presenter's adapter. The first load, the retry and
 * pull-to-refresh send request code 10017. Scrolling to the end and stopping sends 10018 with the
 * presenter's last id, while a footer shows progress. The canLoadMore flag keeps page loads from
 * overlapping. A refresh or page load clears it, and freshComplite or loadMoreComplite sets it
 * again, also hiding the loading overlay.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.utils.SxbLog;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.utils.ViewStyles;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import presenters.LiveReviewPresenter;
import core.UserSession;
import http.RequestManager;

public class LiveReviewActivity extends RightSwipeActivity implements View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        LoadingHelper.LoadingListener {

    /**
     * Values stored in footState to record whether the paging footer is loading, done or failed.
     */
    public static final int FOOT_STATE_LOADING = 0;
    public static final int FOOT_STATE_DONE = 1;
    public static final int FOOT_STATE_ERROR = 2;

    private static final String TAG = LiveReviewActivity.class.getName();
    /**
     * Intent extra key for the user id, prefixed with the class name.
     */
    public static final String UID = TAG + "uid";

    /**
     * One past the last visible row position, refreshed by onScroll and compared against the
     * adapter count to detect the list end.
     */
    private int visibleEnd = 0;
    boolean canLoadMore = true;
    private int footState;
    Context context;
    PullToRefreshListView listView;
    private CFootView footView;
    private TextView titleView;
    private ImageButton backButton;

    LoadingHelper loadingView;

    LiveReviewPresenter presenter;
    long userId;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveReviewActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void invoke(Context context, long userId) {
        Intent intent = new Intent(context, LiveReviewActivity.class);
        intent.putExtra(UID, userId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review);
        setRightSwipeEnabled(true);
        context = this;
        backButton = (ImageButton) findViewById(R.id.goBack);
        titleView = (TextView) findViewById(R.id.tv_live_review);
        titleView.setTextColor(ViewStyles.getBarCenterTitleColor(this));
        listView = (PullToRefreshListView) findViewById(R.id.live_review_list);
        footView = new CFootView(context);
        footView.hideAll();
        loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
        findViewById(R.id.goBack).setOnClickListener(this);

        // Falls back to the signed-in user's id, parsed from its string form; Java evaluates this
        // default even when the extra is present.
        userId = getIntent().getLongExtra(UID, Long.parseLong(MySelfInfo.getInstance().getId()));

        ViewStyles.setTintedBackIcon(this, backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        // 设置titlebar背景色
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.topview);
        // Color.parseColor throws IllegalArgumentException if the string resource is not a valid
        // color.
        titlebar.setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // presenter is only assigned later in onCreate, so this callback depends on
                // onCreate having finished before a refresh can start.
                if (null != presenter.getAdapter()) {
                    if (!RequestManager.isNetworkAvailable(context)) {
                        // Without a network, the refresh is ended at once so the pull header does
                        // not keep spinning.
                        ToastUtils.showResourceToast(context, R.string.network_error);
                        LiveReviewActivity.this.listView.onRefreshComplete();
                    } else {
                        // Paging is blocked until freshComplite sets the flag again, so a page
                        // load cannot overlap the refresh.
                        canLoadMore = false;
                        presenter.loadData(10017, String.valueOf(userId), null);
                    }
                }
            }
        });

        listView.setOnScrollListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭
                finish();
            }
        });

        // The title depends on whether the user id, as text, equals the session user id: viewing
        // one's own list or someone else's.
        if (String.valueOf(userId).equals(UserSession.getUserId())) {
            titleView.setText(R.string.list_review_title);
        } else {
            titleView.setText(R.string.live_review_title);
        }
        // The presenter must exist before the list is given its adapter, because the adapter comes
        // from the presenter.
        presenter = new LiveReviewPresenter(this);
        listView.setAdapter(presenter.getAdapter());
        loadingView.showLoading();
        loadingView.setLoadingListener(this);

        loadData();
    }

    public long getReviewUserId() {
        return userId;
    }

    private void loadData() {
        presenter.loadData(10017, String.valueOf(userId), null);
    }

    public void freshComplite() {
        listView.onRefreshComplete();
        loadingView.hideLoading();
        canLoadMore = true;
    }

    public void showNoData() {
        loadingView.showNoData();
    }

    /**
     * Removes the paging footer and lets paging start again.
     */
    public void loadMoreComplite() {
        footState = FOOT_STATE_DONE;
        if (null != listView) {
            ListView lv = listView.getRefreshableView();
            if (lv.getFooterViewsCount() > 0) {
                lv.removeFooterView(footView);
            }
        }
        canLoadMore = true;
        loadingView.hideLoading();
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (null != presenter.getAdapter()) {
            int itemsLastIndex = presenter.getAdapter().getCount();
            // Example: with 20 items, a first visible position of 12 and 9 visible rows,
            // visibleEnd is 21, which is at least 20, so going idle there requests the next page.
            if (itemsLastIndex >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    visibleEnd >= itemsLastIndex && canLoadMore) {
                // Cleared before the request so further idle events do not send duplicate page
                // requests while this one is running.
                canLoadMore = false;
                footState = FOOT_STATE_LOADING;
                if (listView.getRefreshableView().getFooterViewsCount() == 0) {
                    listView.getRefreshableView().addFooterView(footView);
                }
                if (listView != null) {
                    LiveReviewActivity.this.footView.showLoading();
                    LiveReviewActivity.this.footView.setVisibility(View.VISIBLE);
                    ListView footListView = LiveReviewActivity.this.listView.getRefreshableView();
                    if (footListView.getFooterViewsCount() == 0) {
                        footListView.addFooterView(LiveReviewActivity.this.footView);
                    }
                }
                // Page request 10018 passes the presenter's last id so the next page continues
                // after the items already shown.
                presenter.loadData(10018, String.valueOf(userId), presenter.getLastId());
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleEnd = firstVisibleItem + visibleItemCount;
    }


    public void showNetError() {
        loadingView.showNetError();
    }

    @Override
    public void clickRefresh() {
        loadData();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SxbLog.log(TAG, "onItemClick ");
        // Shifts the list position down by one before handing it to the presenter, so position 1
        // opens item 0.
        presenter.openItem(position - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goBack) finish();
    }


}
