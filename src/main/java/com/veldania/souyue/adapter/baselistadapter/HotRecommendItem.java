/*
 * Shows a horizontal strip of recommended communities inside a list row. One recommendation
 * adapter is created per holder. On each bindData the row sets its margins from the list manager
 * and hands the item's list to the adapter. It then rebuilds every child view of the strip and
 * installs a click handler that opens the tapped entry. When margins are off, the handler also
 * records analytics events. The base bind runs last.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.module.listmodule.BaseInvoke;
import com.veldania.souyue.module.listmodule.HotRecommendItemBean;
import com.veldania.souyue.utils.InvokeUtils;
import com.zs.zssdk.ZSClickAgent;
import recommend.HotRecommendAdapter;

import java.util.HashMap;

public final class HotRecommendItem extends BaseItemHolder {

	private LinearLayout scrollContent;
	private View scrollWrapper, topMargin, bottomMargin;
	/**
	 * Created once per holder and reused across binds; only the views from its getView reach the
	 * screen, added to scrollContent.
	 */
	private final HotRecommendAdapter recommendAdapter;

	public HotRecommendItem(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
		recommendAdapter = new HotRecommendAdapter(context, null);
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_hotrecommend, null);

		scrollContent = (LinearLayout) itemView.findViewById(R.id.recommend_scroll_content);
		scrollWrapper = itemView.findViewById(R.id.recommend_scroll_wrapper);
		topMargin = itemView.findViewById(R.id.top_margin);
		bottomMargin = itemView.findViewById(R.id.bottom_margin);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		// Read once per bind and captured by the click handler, so one flag decides both the
		// margins and whether taps are logged.
		final boolean enable = listManager.isShowRecommendMargin();
		if (enable) {
			topMargin.setVisibility(View.VISIBLE);
			bottomMargin.setVisibility(View.VISIBLE);
		} else {
			topMargin.setVisibility(View.GONE);
			bottomMargin.setVisibility(View.GONE);
		}
		HotRecommendItemBean item = (HotRecommendItemBean) adapter.getItem(position);
		// A null or empty list hides the whole strip.
		if (item.getRecommendList() == null || item.getRecommendList().isEmpty()) {
			scrollWrapper.setVisibility(View.GONE);
		} else {
			scrollWrapper.setVisibility(View.VISIBLE);
			recommendAdapter.setItemClickListener(new HotRecommendAdapter.ItemClickListener() {

				@Override
				public final void onItemClick(int pos, CommunityBean.MyCommunityListBean data) {
					BaseInvoke baseInvoke = data.getInvoke();
					// The context must be an Activity, or this cast throws when an entry is
					// tapped.
					InvokeUtils.invoke((Activity) context, baseInvoke);
					if (!enable) {
						// 记录热门推荐点击日志
						ZSClickAgent.onEvent(context, "bbs.hot.recommend", null);
						MobclickAgent.onEvent(context, "bbs.hot.recommend");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("title", baseInvoke.getTitle());
						params.put("srpId", baseInvoke.getSrpId());
						params.put("keyword", baseInvoke.getKeyword());
						ZSClickAgent.onEvent(context, "bbs.hot.recommend.frame", params);
						// Umeng receives the same event with its dots turned into underscores,
						// bbs_hot_recommend_frame, and the same title, srp id and keyword
						// parameters.
						MobclickAgent.onEvent(context, "bbs.hot.recommend.frame".replaceAll("\\.", "_"), params);
					}

				}
			});
			recommendAdapter.setItems(item.getRecommendList());
			// Every child is removed and recreated with a null convertView on each bind, so no
			// entry from the previous item stays in the strip.
			scrollContent.removeAllViews();
			for (int i = 0; i < recommendAdapter.getCount(); i++) {
				scrollContent.addView(recommendAdapter.getView(i, null, scrollContent));
			}
		}
		super.bindData(position);
	}
}
