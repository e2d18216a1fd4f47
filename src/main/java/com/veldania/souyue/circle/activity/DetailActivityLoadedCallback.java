/*
 * Task runner callback that enables the comment button and the empty-comments view, and before
 * that carries out any pending jump to the comments 300 ms later.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.TaskRunner;

final class DetailActivityLoadedCallback implements TaskRunner.TaskCallback
{
    final DetailActivity activity;
    
    DetailActivityLoadedCallback(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onExecute() {
        if (this.activity.jumpToComment == 1) {
            // jumpToComment is cleared first, so the jump happens once.
            DetailActivity.setJumpToComment(this.activity, 0);
            this.activity.commentButton.postDelayed(new DetailActivityScrollToCommentsTask(this), 300L);
        }
        this.activity.commentButton.setEnabled(true);
        this.activity.emptyCommentView.setEnabled(true);
    }
}
