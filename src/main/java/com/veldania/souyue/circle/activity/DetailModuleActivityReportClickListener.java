/*
 * More-menu entry that reports an event through StatisticsReporter and then closes the more
 * dialog. It takes no other action.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

import com.veldania.souyue.utils.UserManager;

import statistics.StatisticsReporter;

final class DetailModuleActivityReportClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityReportClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The event code 19007 and the final 2 are passed as they stand. The token is the one
        // current at click time.
        StatisticsReporter.report(19007,
                this.activity,
                this.activity.circleId,
                this.activity.postId,
                UserManager.getInstance().getToken(),
                2);
        this.activity.moreDialog.dismiss();
    }
}
