/*
 * Handles the post menu's report item: it passes event 19007 to StatisticsReporter with the
 * circle's interestId, the post's blogId, the signed-in user's id and 2, then dismisses the
 * more-menu popup.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

import statistics.StatisticsReporter;

final class DetailActivityReportClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityReportClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        StatisticsReporter.report(19007, this.activity, this.activity.interestId, this.activity.blogId, UserManager.getInstance().getUserId(), 2);
        this.activity.moreMenuPopup.dismiss();
    }
}
