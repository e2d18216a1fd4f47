/*
 * Task callback run after the detail has loaded. It turns the reply button and empty view back on
 * and, for one load mode, queues a delayed scroll task.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.TaskRunner;

final class DetailModuleActivityLoadedCallback implements TaskRunner.TaskCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityLoadedCallback(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute() {
        // Only load mode 1 runs setLoadMode with 0 and schedules the delayed scroll reset.
        if (this.activity.loadMode == 1) {
            DetailModuleActivity.setLoadMode(this.activity, 0);
            // Posting through replyButton runs the task on the UI thread after 300 ms. The task
            // reaches the activity through this callback's activity field.
            this.activity.replyButton.postDelayed(new DetailModuleActivityScrollToCommentsTask(this), 300L);
        }

        // Both views are re-enabled for every load mode, not only mode 1.
        this.activity.replyButton.setEnabled(true);
        this.activity.emptyView.setEnabled(true);
    }
}
