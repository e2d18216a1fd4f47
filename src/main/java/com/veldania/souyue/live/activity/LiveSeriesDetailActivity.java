/*
 * Detail screen for one live series. A header with cover, mask, title, expandable description and
 * count sits above a list backed by ForecastAdapter, and the layout also holds a pay bar with a
 * sale countdown and prices. These views are handed out through the SeriesDetailView getters, so
 * LiveSeriesPresenter can fill them. The presenter is asked to load with 10027 for the first load
 * and retry, 10028 for pull-to-refresh and after login, and 10029 for the next page. Paging is
 * gated by the presenter's hasMore and isLoading. Following, sharing and buying go through the
 * presenter, and following and buying first check the login.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.utils.LiveEventReporter;
import com.veldania.souyue.live.utils.LiveItemDispatcher;
import http.RequestManager;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.CountdownView;
import com.veldania.souyue.live.views.ExpandableTextView;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import helpers.AdapterHelper;

import adapters.ForecastAdapter;

import presenters.LiveSeriesPresenter;
import core.UserSession;

import viewinterfaces.SeriesDetailView;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveSeriesDetailActivity extends RightSwipeActivity
		implements View.OnClickListener, AbsListView.OnScrollListener, LoadingHelper.LoadingListener, SeriesDetailView {

	private ImageButton backButton;
	private View shareButton;
	private TextView focusButton;

	PullToRefreshListView listView;
	CFootView footView;

	LiveSeriesPresenter presenter;
	ForecastAdapter adapter;
	private LoadingHelper loadingView;

	private int lastVisibleIndex;

	private ZSImageView seriesBg;
	private ZSImageView seriesImgMask;
	private TextView bgTitle;
	private ExpandableTextView describe;
	private TextView count;

	private View payBar;
	private View timeLayout;
	private CountdownView saleCountdown;
	private View closeSale;
	private TextView salePrice;
	private TextView price;
	private View bugSeriesView;
	
	/**
	 * Created with the activity on the main thread; used to hide the network error footer after a
	 * delay.
	 */
	private Handler handler = new Handler();

	private long liveSerieId;

	/**
	 * Static, so the double-click window is shared by every instance of this activity.
	 */
	private static long lastClickTime;

	public static final int REQUEST_CODE_DO_LOGIN = 10001;
	public static final int REQUEST_CODE_GO_TO_PAY = 10002;
	
	private AdapterHelper headerHelper;

	/**
	 * Returns true when called again within two seconds of the last accepted click.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 2000) {
			return true;
		}
		// Only accepted clicks move the timestamp, so taps inside the window do not extend it: a
		// click at 0 ms is accepted, 1500 ms rejected, and 2100 ms accepted.
		lastClickTime = time;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_series_detail);
		backButton = (ImageButton) findViewById(R.id.goBack);
		shareButton = findViewById(R.id.series_index_share_imgBtn);
		listView = (PullToRefreshListView) findViewById(R.id.series_listview);
		loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		footView = new CFootView(this);
		footView.hideAll();

		// This local shadows the field: here it is the inner ListView, while this.listView is the
		// pull-to-refresh wrapper.
		ListView listView = this.listView.getRefreshableView();
		View headView = View.inflate(this, R.layout.series_head_view, null);
		seriesBg = (ZSImageView) headView.findViewById(R.id.bg_series_top);
		focusButton = (TextView) headView.findViewById(R.id.series_index_focus_imgBtn);
		seriesImgMask = (ZSImageView) headView.findViewById(R.id.series_image_mask);
		bgTitle = (TextView) headView.findViewById(R.id.tv_series_title);
		describe = (ExpandableTextView) headView.findViewById(R.id.tv_series_describe);
		count = (TextView) headView.findViewById(R.id.tv_series_count);

		// Header and footer are added before the adapter is set, which older platform versions
		// require for ListView.
		listView.addHeaderView(headView);
		this.listView.getRefreshableView().addFooterView(footView);
		loadingView.showLoading();
		this.listView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
		// A divider height of 0 hides the divider drawable set just above.
		this.listView.getRefreshableView().setDividerHeight(0);
		this.listView.getRefreshableView().setHeaderDividersEnabled(false);
		this.listView.getRefreshableView().setFooterDividersEnabled(false);

		payBar = findViewById(R.id.live_series_detail_pay_bar);

		timeLayout = findViewById(R.id.layout_series_time);
		saleCountdown = (CountdownView) findViewById(R.id.sale_countdown);
		closeSale = findViewById(R.id.close_sale);
		salePrice = (TextView) findViewById(R.id.tv_series_sale_price);
		price = (TextView) findViewById(R.id.tv_series_price);
		bugSeriesView = findViewById(R.id.tv_bug_series);

		closeSale.setOnClickListener(this);
		bugSeriesView.setOnClickListener(this);

		// -1 when the extra is missing.
		liveSerieId = getIntent().getLongExtra("liveSerieId", -1);
		// The adapter starts with an empty list.
		adapter = new ForecastAdapter(this, new ArrayList<>());
		presenter = new LiveSeriesPresenter(this, this);
		headerHelper = new AdapterHelper(this);
		adapter.setAdapterHelper(headerHelper);
		this.listView.setAdapter(adapter);

		// First load, request code 10027, while the loading overlay shown above stays up.
		presenter.loadData(10027);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		focusButton.setOnClickListener(this);

		this.listView.setOnScrollListener(this);
		this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (null != adapter) {
					// Without a network the pull is ended at once so the header does not keep
					// spinning.
					if (!RequestManager.isNetworkAvailable(context)) {
						ToastUtils.showToast(context, getString(R.string.network_error));
						LiveSeriesDetailActivity.this.listView.onRefreshComplete();
					} else {
						presenter.loadData(10028);
					}
				}
			}
		});

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Raw position p becomes p - 1 here, and the data index becomes p - 2. Raw
				// positions 0 and 1 are ignored, raw 3 opens data item 1, and with 10 items raw 11
				// opens the last one.
				position = position - 1;
				// The shared two-second filter lets a tap open an item at most once per window.
				if (!isFastDoubleClick()) {
					if (position == 0 || position > adapter.getCount()) {
					} else {
						BaseDelegatedMod info = adapter.getDatas().get(position - 1);
						if (info instanceof ForecastInfo) {
							
							// Trailer items also send a click event before the common dispatch.
							LiveEventReporter.reportTrailerClick(LiveSeriesDetailActivity.this);
						}
						LiveItemDispatcher.dispatchItemClick(context, info);
					}
				}

			}
		});

		loadingView.setLoadingListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		int itemsLastIndex = adapter.getCount();
		// Example: 10 items, first visible 5, 8 visible rows and one footer give 5 + 8 - 2 - 1 =
		// 10, equal to the count, so going idle there loads the next page if more exist and none
		// is loading.
		if (itemsLastIndex >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == itemsLastIndex && presenter.hasMore()
				&& !presenter.isLoading()) {
			// The loading flag is set before the network check, so repeated idle events cannot
			// start a second request; the no-network branch clears it again.
			presenter.setLoading(true);
			if (RequestManager.isNetworkAvailable(this)) {
				if (presenter != null) {
					presenter.loadData(10029);
					setFootLoadding();
				}
			} else {
				String network_error = getResources().getString(R.string.cricle_manage_networkerror);
				if (presenter != null) {
					presenter.setLoading(false);
				}
				if (listView != null) {
					footView.showErrorMessage(network_error);
					footView.setVisibility(View.VISIBLE);					
					// The error message is cleared after 1000 ms so the footer does not keep
					// showing it.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								footView.hideAll();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 1000);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// index of the last visible data item, not counting two leading rows and the footers
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 2 - listView.getRefreshableView().getFooterViewsCount();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Hides the list while loading; setLoadDone shows it again.
	 */
	public void setLoadding() {
		loadingView.showLoading();
		listView.setVisibility(View.GONE);
	}

	@Override
	public void setLoadDone() {
		loadingView.hideLoading();
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmptyData() {
		// Empty results show a network error when offline and the no-data view otherwise, and the
		// offline case also ends any pull-to-refresh.
		if (!RequestManager.isNetworkAvailable(this)) {
			loadingView.showNetError();
			listView.onRefreshComplete();
		} else {
			loadingView.showNoData();
		}
	}

	public void setFootLoadding() {
		if (null != listView) {
			footView.setPadding(0, 0, 0, 0);
			footView.showLoading();
			footView.setVisibility(View.VISIBLE);
			ListView fListView = this.listView.getRefreshableView();
			// The footer may have been removed by setFootDone, so it is added back before a new
			// page load shows progress.
			if (fListView.getFooterViewsCount() == 0) {
				fListView.addFooterView(footView);
			}
		}
	}

	@Override
	public void setFootDone() {
		if (null != listView) {
			footView.hideAll();
		}
		// The footer is removed only once the presenter reports no more pages; otherwise it stays,
		// hidden, for the next page.
		if (null != presenter && !presenter.hasMore()) {
			ListView fListView = this.listView.getRefreshableView();
			if (fListView.getFooterViewsCount() > 0) {
				fListView.removeFooterView(footView);
			}
		}
	}

	@Override
	public PullToRefreshListView getListView() {
		return listView;
	}

	@Override
	public ForecastAdapter getListViewAdapter() {
		return adapter;
	}

	@Override
	public long getLiveSerieId() {
		return liveSerieId;
	}

	@Override
	public TextView getIbFocus() {
		return focusButton;
	}

	@Override
	public ZSImageView getSeriesBg() {
		return seriesBg;
	}

	@Override
	public ZSImageView getSeriesImgMask() {
		return seriesImgMask;
	}

	@Override
	public TextView getBgTitle() {
		return bgTitle;
	}

	@Override
	public ExpandableTextView getDescribe() {
		return describe;
	}

	@Override
	public TextView getCount() {
		return count;
	}

	@Override
	public View getLiveSeriesDetailPayBar() {
		return payBar;
	}

	@Override
	public View getLayoutSeriesTime() {
		return timeLayout;
	}

	@Override
	public CountdownView getSaleCountdown() {
		return saleCountdown;
	}

	@Override
	public TextView getSeriesSalePrice() {
		return salePrice;
	}

	@Override
	public TextView getSeriesPrice() {
		return price;
	}

	public static void invoke(Context context, long liveSerieId) {
		Intent intent = new Intent(context, LiveSeriesDetailActivity.class);
		intent.putExtra("liveSerieId", liveSerieId);
		context.startActivity(intent);
	}

	@Override
	public void clickRefresh() {
		// Retry is skipped while a load is already in flight.
		if (null != presenter && !presenter.isLoading()) {
			presenter.loadData(10027);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goBack) {
			onBackPressed();
		} else if (v.getId() == R.id.series_index_share_imgBtn) {
			if (null != presenter) {
				presenter.share(LiveSeriesDetailActivity.this, "Live_Series");
			}
		} else if (v.getId() == R.id.series_index_focus_imgBtn) {
			if (!AppContext.isLogin() && null != presenter) {
				presenter.gotoLogin();
			} else if (!RequestManager.isNetworkAvailable(this)) {
				ToastUtils.showToast(context, getString(R.string.network_error));
			} else {
				// 0 cancels an existing follow, 1 follows
				if (presenter.isFocused()) {
					setFocusState(0);
				} else {
					setFocusState(1);
				}
				
				// Reports the follow click with the series id under the key "serieid".
				String seriesId=String.valueOf(liveSerieId);
				
				HashMap<String,String> map=new HashMap<String,String>();
				map.put("serieid", seriesId);
				LiveEventReporter.report(this, "live.livelist.follow", map);
			}
		} else if (v.getId() == R.id.close_sale) {
			// Closing the sale hides only the countdown row; the pay bar stays.
			this.timeLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.tv_bug_series) {
			if (!AppContext.isLogin()) {
				// The login result returns to onActivityResult with REQUEST_CODE_DO_LOGIN, which
				// reloads the series.
				UserSession.gotoLogin(this, REQUEST_CODE_DO_LOGIN);
			} else {
				presenter.buySeries();
			}
		}
	}

	private void setFocusState(int state) {
		if (null != presenter) {
			presenter.changeFocus(state);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the login screen returns, the series is reloaded whatever the result code. Every
		// result is then also forwarded to the presenter.
		if (requestCode == REQUEST_CODE_DO_LOGIN) {
			presenter.loadData(10028);
		}
		presenter.onActivityResult(requestCode, resultCode, data);
	}
}
