/*
 * Shows the user's joined circles in a swipe-to-leave list and up to five randomly picked unjoined
 * recommendations under them. Request 13121 loads both lists when the view is created, on
 * pull-to-refresh and on retry. The recommendation buttons send subscribe (13013) and unsubscribe
 * (13015) requests, and so does the swipe menu for unsubscribing. All replies meet in
 * onHttpResponse and onHttpError, which branch on the request id and update the two adapters in
 * place. The local subscription store is updated through updateSubscriptionLocally. A local
 * broadcast receiver applies subscription changes that arrive from elsewhere to the same adapters,
 * without a new load.
 */
package com.veldania.souyue.activeshow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.activity.MyCircleListActivity;
import com.veldania.souyue.activeshow.module.MyCircleListBean;
import com.veldania.souyue.activeshow.module.MyCircleListBean.RecommendInterestListBean;
import com.veldania.souyue.activeshow.module.ThreeLineDescItem;
import com.veldania.souyue.activeshow.view.CustomLoading;
import com.veldania.souyue.activeshow.view.EasyRefreshHeaderView;
import com.veldania.souyue.activeshow.view.NetworkErrorView;
import com.veldania.souyue.activeshow.view.NoDataView;
import com.veldania.souyue.activeshow.view.SwipedListScrollView;
import com.veldania.souyue.adapter.baselistadapter.ListItemUtils;
import com.veldania.souyue.circle.view.LinearLayoutForListView;
import com.veldania.souyue.common.utils.PrefsStore;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.InvokeUtils;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;

import circleadapter.ThreeLineDescAdapter;

import circlerequest.MyCircleListRequest;

import subscriberequest.CancelSubscribeRequest;
import request.HttpRequest;

import http.BaseRequest;

import suberdao.SuberDaoImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as click listener for the two header buttons, refresh listener for the pull-down layout and
 * subscribe-button listener for the recommendation rows.
 */
public class MyCircleListFragment extends MyCircleBaseFragment implements View.OnClickListener, EasyRefreshLayout.EasyEvent, ThreeLineDescAdapter.OnSubClickListener {
 
	@SuppressWarnings("unused")
	public static String TAG = "MyCircleListFragment";
	private EasyRefreshLayout refreshLayout;
	private SwipedListScrollView listView;
	private NetworkErrorView networkErrorView;
	private NoDataView noDataView;
	private FrameLayout rootLayout;
	private View.OnClickListener retryListener;


	/**
	 * Backs listView with RecommendInterestListBean items. An unsubscribe removes the row here. It
	 * is created in onViewCreated, so it is null while onCreateView runs.
	 */
	ThreeLineDescAdapter subscribedAdapter;
	/**
	 * Backs recommendContainer and holds the current picks. A subscription change flips the item's
	 * hasSub flag instead of removing the row.
	 */
	ThreeLineDescAdapter recommendAdapter;
	CustomLoading loadingView;
	private LinearLayoutForListView recommendContainer;
	/**
	 * The full recommendation list from the last 13121 reply. It is kept so the random-change
	 * button can pick again without a request, and it is null until the first reply.
	 */
	private List<MyCircleListBean.RecommendInterestListBean> recommendInterestList;
	private LocalBroadcastManager broadcastManager;
	private SubStatusReceiver statusReceiver;
	private View enterCircleTitle;
	private View youMayInterestedView;
	private  View randomChangeView;
	private View subMoreView;
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,
			 Bundle savedInstanceState) {
		// The root is cast to FrameLayout because the no-data and network-error overlays are added
		// to it as children.
		View view = inflater.inflate(R.layout.my_circle_list_frag, null);
		rootLayout = (FrameLayout) view;
		refreshLayout = (EasyRefreshLayout) view.findViewById(R.id.refresh_container);
		refreshLayout.addEasyEvent(this);
		refreshLayout.setRefreshHeadView(new EasyRefreshHeaderView(getContext()));

		loadingView = (CustomLoading) view.findViewById(R.id.big_loading);

		enterCircleTitle = view.findViewById(R.id.enter_circle_title);
		recommendContainer = (LinearLayoutForListView) view.findViewById(R.id.recommend_circle_container);
		youMayInterestedView = view.findViewById(R.id.you_may_interested);
		randomChangeView = view.findViewById(R.id.random_change);
		subMoreView = view.findViewById(R.id.sub_more_circle);

		randomChangeView.setOnClickListener(this);
		subMoreView.setOnClickListener(this);

		listView = (SwipedListScrollView) view.findViewById(R.id.com_list_view);
		// 设置删除栏属性
		listView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(view.getContext());
				// 选项卡背景色
				openItem.setBackground(new ColorDrawable(Color.parseColor("#FE0000")));
				// 菜单选项宽度
				openItem.setWidth(DensityUtils.dip2px(view.getContext(), 90.0F));
				// 删除选项标题
				openItem.setTitle("退出本圈");
				// 设置字体大小
				openItem.setTitleSize(18);
				// 字体颜色
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		});

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Position indexes subscribedAdapter. Passing true tells the reply handler to
				// remove the row rather than flip a flag.
				RecommendInterestListBean item = (RecommendInterestListBean) subscribedAdapter.getItemAt(position);
				sendCancelSubscribeRequest(item.getSrpId(), true);
				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecommendInterestListBean item = (RecommendInterestListBean) subscribedAdapter.getItemAt(position);
				// Opening a circle is driven entirely by the item's invoke data.
				InvokeUtils.invoke(getActivity(), item.getInvoke());
			}
		});

		recommendContainer.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				RecommendInterestListBean item = (RecommendInterestListBean) recommendAdapter.getItemAt(position);
				InvokeUtils.invoke(getActivity(), item.getInvoke());
			}
		});

		// Builds the status overlays and retry listener, which the reply and error handlers use.
		init();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingView.setVisibility(View.VISIBLE);
		// The adapters are created just after this send. The reply handler reads them, so it must
		// not run before this method has finished.
		MyCircleListRequest.send(13121, MyCircleListFragment.this, UserManager.getInstance().getUserId());
		subscribedAdapter = new ThreeLineDescAdapter(getContext(), null);
		recommendAdapter = new ThreeLineDescAdapter(getContext(), null);
		// Only recommendation rows report subscribe-button taps back to onSubClick.
		recommendAdapter.setOnSubClickListener(this);

		broadcastManager = LocalBroadcastManager.getInstance(getContext());
		statusReceiver = new SubStatusReceiver(this);
		// Stays registered while the view lives, until onDestroyView, as a recreated view
		// registers its own.
		broadcastManager.registerReceiver(statusReceiver, new IntentFilter("com.veldania.souyue.sub.status"));
	}

	private void init(){
		networkErrorView = new NetworkErrorView(getActivity());
		noDataView = new NoDataView(getActivity());
		// Retry clears whichever overlay is showing, shows the spinner again and repeats the same
		// 13121 load.
		retryListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeStatusViews();
				loadingView.setVisibility(View.VISIBLE);
				MyCircleListRequest.send(13121, MyCircleListFragment.this, UserManager.getInstance().getUserId());
			}
		};

		networkErrorView.setOnClickListener(retryListener);
		noDataView.setOnClickListener(retryListener);
	}

	/**
	 * The srpid and the origin flag are stored as request params, so the 13015 reply can find
	 * which row to update. Example: the swipe menu passes (srpId, true) and the row is removed; a
	 * recommendation's button passes (srpId, false) and that row's hasSub is cleared.
	 */
	private void sendCancelSubscribeRequest(String srpid, boolean fromSubscribedList){
		CancelSubscribeRequest request = new CancelSubscribeRequest(13015, this);
		request.setSubscribeParams(srpid, UserManager.getInstance().getToken(), "other.subscribe.menu");
		request.putParam("srpid", srpid);
		request.putParam("type", fromSubscribedList);
		http.addRequest(request);
		showLoading();
	}

	private void showLoading(){
		// The cast means the fragment must be hosted by MyCircleListActivity. The null check
		// covers a reply arriving after the fragment has detached.
		MyCircleListActivity activity = (MyCircleListActivity) getActivity();
		if (activity != null) {
			activity.setLoading(true);
		}
	}

	private void hideLoading(){
		MyCircleListActivity activity = (MyCircleListActivity) getActivity();
		if (activity != null) {
			activity.setLoading(false);
		}
	}

	@Override
	public void onHttpResponse(BaseRequest request) {
		super.onHttpResponse(request);
		// Handles unsubscribe replies. The broadcast and the preference write below run for every
		// 13015 reply, before the body's result code is read.
		if (request.getRequestId() == 13015) {
			Intent intentGotoBall = new Intent();
			intentGotoBall.setAction("refresh_ball_from_cache");
			context.sendBroadcast(intentGotoBall);
			// Long.parseLong throws NumberFormatException if the user id is not numeric.
			PrefsStore.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()), "community_last_refresh_time",  1L);
			hideLoading();
			JsonObject result = ((ApiResponse) request.getResponse()).getBodyObject();
			// Only a present "result" other than 200 counts as failure. A body without "result" is
			// treated as success.
			if (result.has("result") && result.get("result").getAsInt() != 200) {
				ToastHelper.show(context, "退出圈子失败", Toast.LENGTH_SHORT);
				ToastHelper.cancel();
				return;
			}
			String srpId = (String) request.getParam("srpid");
			// Unboxes the flag recorded by sendCancelSubscribeRequest.
			boolean type = (Boolean) request.getParam("type");
			if (type) {
				for (ThreeLineDescItem item : subscribedAdapter.getItems()) {
					RecommendInterestListBean bean = (RecommendInterestListBean) item;
					if (srpId.equals(bean.getSrpId())) {
						// Removing inside the for-each loop works only because the method returns
						// straight after. Continuing the loop would throw
						// ConcurrentModificationException.
						subscribedAdapter.getItems().remove(item);
						subscribedAdapter.notifyDataSetChanged();
						updateSubscriptionLocally(false, bean);
						return;
					}
				}
			} else{
				for (ThreeLineDescItem item : recommendAdapter.getItems()) {
					RecommendInterestListBean bean = (RecommendInterestListBean) item;
					if (srpId.equals(bean.getSrpId())) {
						// A recommended row stays visible, and only its button state changes.
						bean.setHasSub(false);
						recommendAdapter.notifyDataSetChanged();
						updateSubscriptionLocally(false, bean);
						return;
					}
				}
			}
			
		} else if(request.getRequestId() == 13121) {
			MyCircleListBean listBean = (MyCircleListBean) request.getResponse();
			List<RecommendInterestListBean> myInterestList = listBean.getMyInterestList();
			recommendInterestList = listBean.getRecommendInterestList();
            loadingView.setVisibility(View.GONE);
			// With both lists empty, the no-data overlay is detached first if needed, because
			// addView throws IllegalStateException for a child that already has a parent.
			if(ListItemUtils.isListEmpty(myInterestList) && ListItemUtils.isListEmpty(recommendInterestList)) {
				//什么都没有
				if (noDataView.getParent() != null){
					rootLayout.removeView(noDataView);
				}
				rootLayout.addView(noDataView);
				refreshLayout.refreshComplete();
			}
			else {
				removeStatusViews();
                // The counts are read before setData below, so they reflect what was shown before
                // this reply. With nothing shown yet, only the spinner is hidden; otherwise the
                // pull-to-refresh state is ended.
                if (subscribedAdapter.getCount() == 0 &&
                        recommendAdapter.getCount() == 0) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    refreshLayout.refreshComplete();
                }
				// With no joined circles, the heading and the list are hidden together.
				if(ListItemUtils.isListEmpty(myInterestList)) {
					enterCircleTitle.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					
				}
				else {
					subscribedAdapter.setData(myInterestList);
					listView.setAdapter(subscribedAdapter);
					enterCircleTitle.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
				}
				// Picks again from the fresh full list. Example: 8 unsubscribed recommendations
				// are shuffled and the first 5 are shown.
				List<RecommendInterestListBean> addedList = pickRandomRecommendations();
				if(!ListItemUtils.isListEmpty(addedList)) {
					recommendAdapter.setData(addedList);
					recommendContainer.setAdapter(recommendAdapter);
					youMayInterestedView.setVisibility(View.VISIBLE);
					recommendContainer.setVisibility(View.VISIBLE);
				}
				else{
					youMayInterestedView.setVisibility(View.GONE);
					recommendContainer.setVisibility(View.GONE);
				}
			}
			
		}
		else if(request.getRequestId()== 13013){
			Intent intentGotoBall = new Intent();
			intentGotoBall.setAction("refresh_ball_from_cache");
			context.sendBroadcast(intentGotoBall);
			PrefsStore.getInstance().putLong(Long.parseLong(UserManager.getInstance().getUserId()), "community_last_refresh_time",  1L);
			hideLoading();
			String srpId = (String) request.getParam("srpid");
			for (ThreeLineDescItem item : recommendAdapter.getItems()) {
				RecommendInterestListBean bean = (RecommendInterestListBean) item;
				if (srpId.equals(bean.getSrpId())) {
					bean.setHasSub(true);
					recommendAdapter.notifyDataSetChanged();
					updateSubscriptionLocally(true, bean);
					return;
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHttpError(BaseRequest request) {
		super.onHttpError(request);
        // The spinner is hidden for every failed request id.
        loadingView.setVisibility(View.GONE);
		if (request.getRequestId() == 13121) {
			// With nothing on screen, the error overlay covers the page and offers a retry.
			// Otherwise the old content stays, the refresh is ended and a toast reports the error.
			if (subscribedAdapter.getCount() == 0 &&
					recommendAdapter.getCount() == 0) {
				if(networkErrorView.getParent() != null) {
					rootLayout.removeView(networkErrorView);
				}
				rootLayout.addView(networkErrorView);
			}
			else{
				refreshLayout.refreshComplete();
				Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
			}
		}
		else if(request.getRequestId() == 13015){
			// A failed subscribe or unsubscribe only clears the activity's loading state, and the
			// rows keep their previous state.
			hideLoading();
		}
		else if(request.getRequestId() == 13013){
			hideLoading();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefreshing() {
		// Pull-to-refresh repeats the same load as the first display and retry.
		MyCircleListRequest.send(13121, MyCircleListFragment.this, UserManager.getInstance().getUserId());
	}

	/**
	 * 随机推荐五条未订阅圈子
	 */
	private List<RecommendInterestListBean> pickRandomRecommendations() {
		// Keeps only unsubscribed entries, shuffles them and caps the result at five. Example: 3
		// candidates are returned in random order; 7 are cut to 5. Returns an empty list when
		// nothing has been loaded.
		List<RecommendInterestListBean> addedList = new ArrayList<>();
		// Before the first load, or for a reply without recommendations, there is nothing to pick.
		if (recommendInterestList == null) {
			return addedList;
		}
		for (RecommendInterestListBean recommend : recommendInterestList) {
			if(!recommend.isHasSub()) {
				addedList.add(recommend);
			}
		}
		Collections.shuffle(addedList);
		if(addedList.size() > 5) {
			// subList returns a view backed by the local list, which no other code holds.
			addedList = addedList.subList(0, 5);
		}

		return addedList;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sub_more_circle:
				((MyCircleListActivity) getActivity()).changeToCircle();
				break;
			case R.id.random_change:
				// Reuses the stored list, so the random change needs no network call.
				List<RecommendInterestListBean> list = pickRandomRecommendations();
				recommendAdapter.setData(list);
				recommendContainer.setAdapter(recommendAdapter);
				break;
		}
	}

	@Override
	public void onSubClick(ThreeLineDescItem item) {
		RecommendInterestListBean recommendBean = (RecommendInterestListBean) item;
        // A subscribed row's button unsubscribes with the origin flag false. Otherwise a 13013
        // subscribe is sent with the interest id as a string, and srpid is stored for the reply
        // lookup.
        if (item.isHasSub()) {
			sendCancelSubscribeRequest(recommendBean.getSrpId(), false);
		} else {
            long interestId = recommendBean.getInterestId();
            String srpId = recommendBean.getSrpId();
            HttpRequest subscribeRequest = new HttpRequest(13013, this);
            subscribeRequest.setParams(UserManager.getInstance().getToken(), String.valueOf(interestId), "other.subscribe.menu");
            subscribeRequest.putParam("srpid", srpId);
            http.addRequest(subscribeRequest);
			showLoading();
        }
	}

	/**
	 * Each overlay is removed only if attached, so this can run when neither is showing.
	 */
	final void removeStatusViews(){
		if (noDataView.getParent() != null){
			rootLayout.removeView(noDataView);
		}
		if (networkErrorView.getParent() != null){
			rootLayout.removeView(networkErrorView);
		}
	}

	/**
	 * 更新本地订阅圈子
	 * @param subType true是添加,false是取消订阅
	 */
	private void updateSubscriptionLocally(boolean subType, RecommendInterestListBean data) {
		SuberDaoImp dao = new SuberDaoImp();
		SuberedItemInfo item;
		String sub_tips;
		if (subType) {
			item = new SuberedItemInfo();
			item.setCategory(data.getCategory());
			item.setTitle(data.getTitle());
			item.setKeyword(data.getKeyword());
			item.setSrpId(data.getSrpId());
			item.setImage(data.getLogo());
			dao.insert(item);
			sub_tips = context.getResources().getString(R.string.subscribe__success);
		} else {
			item = new SuberedItemInfo();
			item.setSrpId(data.getSrpId());
			dao.delete(item);
			sub_tips = context.getResources().getString(R.string.subscibe_cancel_success);
		}
		PreferenceUtils2.getInstance();
		PreferenceUtils2.setBoolean("update", true);

		ToastHelper.show(context,sub_tips,Toast.LENGTH_SHORT);
		ToastHelper.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated. Each view's receiver is removed with that
		// view.
		broadcastManager.unregisterReceiver(statusReceiver);
	}


	/**
	 * Static class with an explicit reference instead of an inner class, so it holds only what it
	 * is given. It is registered in onViewCreated and unregistered in onDestroyView. A missing
	 * "result" extra (-1) is ignored. Any other result needs a non-null "srp_id". Unlike the HTTP
	 * handlers, it does not touch the local subscription store.
	 */
	private final static class SubStatusReceiver extends BroadcastReceiver {
		private final MyCircleListFragment fragment;

		public SubStatusReceiver(MyCircleListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Result 0 removes the circle from the joined list if it is there and stops. If it is
			// not found, control falls through to the recommendations. There the matching row's
			// hasSub becomes true only for result 1 and false for any other value, including a 0
			// that fell through.
			int result = intent.getIntExtra("result", -1);
			String srpId = intent.getStringExtra("srp_id");
			if (result == -1) {
				return;
			}

			if (result == 0) {
				for (ThreeLineDescItem innerItem : fragment.subscribedAdapter.getItems()) {
					RecommendInterestListBean bean = (RecommendInterestListBean) innerItem;
					if (srpId.equals(bean.getSrpId())) {
						// Safe to remove here only because the method returns at once, ending the
						// for-each loop.
						fragment.subscribedAdapter.getItems().remove(innerItem);
						fragment.subscribedAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
			// not among the subscribed circles: update the recommended ones
			for (ThreeLineDescItem innerItem : fragment.recommendAdapter.getItems()) {
				RecommendInterestListBean bean = (RecommendInterestListBean) innerItem;
				if (srpId.equals(bean.getSrpId())) {
					bean.setHasSub(result == 1);
					fragment.recommendAdapter.notifyDataSetChanged();
					// Stops at the first matching srpId, so a duplicate later in the list is left
					// unchanged.
					break;
				}
			}
		}
	}
}
