/*
 * Reselect handler for the detail screen's channel tabs. For any tab except the first, it opens
 * that tab's page, choosing the target by detailType, and records a channel click with two stats
 * services.
 */
package com.veldania.souyue.circle.activity;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.ui.indicator.TabPageIndicator;

import stats.CircleStatHelper;

final class DetailModuleActivityTabReselectListener implements TabPageIndicator.OnTabReselectedListener {
    final DetailModuleActivity activity;

    DetailModuleActivityTabReselectListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(int position) {
        // When navDataList is null, nothing happens. position must be a valid index, or get
        // throws.
        if (this.activity.navDataList != null) {
            TemplateWidgetNavData navData = this.activity.navDataList.get(position);
            if (position != 0) {
                // detailType 2, 3 and 4 go to startActivityToSrp with the tab's url. Any other
                // type opens the circle index, passing keyword twice and 3 as the last argument.
                if (this.activity.detailType != 2 && this.activity.detailType != 4 && this.activity.detailType != 3) {
                    this.activity.showCircleIndex(this.activity, this.activity.srpId, this.activity.keyword,
                            this.activity.keyword, this.activity.circleLogo, navData.getTitle(), navData.getMd5(), 3);
                } else {
                    this.activity.startActivityToSrp(navData.getUrl(), navData.getTitle(), navData.getMd5());
                }

                // Both stats calls fire only for positions other than 0.
                CircleStatHelper.statChannelClick(this.activity);
                MobclickAgent.onEvent(this.activity, "detail_channel");
            }
        }

    }
}
