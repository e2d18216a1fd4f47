/*
 * Handles a reselected channel tab: when navigationBars is loaded, every tab but the first
 * navigates away, then the click is counted by CircleStatHelper and as a "detail_channel"
 * MobclickAgent event.
 */
package com.veldania.souyue.circle.activity;

import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.circle.model.TemplateWidgetNavData;
import com.veldania.souyue.ui.indicator.TabPageIndicator;

import stats.CircleStatHelper;

final class DetailActivityTabReselectListener implements TabPageIndicator.OnTabReselectedListener
{
    final DetailActivity activity;
    
    DetailActivityTabReselectListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTabReselected(final int position) {
        if (this.activity.navigationBars != null) {
            final TemplateWidgetNavData navigationBar = this.activity.navigationBars.get(position);
            if (position != 0) {
                // tabJumpType 1 opens the tab's URL; any other value opens the circle index with
                // the tab's title and md5, keyword as both keyword and title, and 3 as from.
                if (this.activity.tabJumpType == 1) {
                    this.activity.startActivityToSrp(navigationBar.getUrl(), navigationBar.getTitle(), navigationBar.getMd5());
                }
                else {
                    this.activity.showCircleIndex(this.activity, this.activity.srpId, this.activity.keyword, this.activity.keyword, this.activity.interestLogo, navigationBar.getTitle(), navigationBar.getMd5(), 3);
                }
                CircleStatHelper.statChannelClick(this.activity);
                MobclickAgent.onEvent(this.activity, "detail_channel");
            }
        }
    }
}
