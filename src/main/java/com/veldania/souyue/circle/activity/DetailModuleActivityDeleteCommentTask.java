/*
 * Task callback that builds, on execution, a delete request tagged REQUEST_DELETE_COMMENT with the
 * activity as its second argument, fills it from the activity's fields and queues it on the shared
 * RequestManager.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.TaskRunner;

import request.CircleDeleteRequest;

import http.RequestManager;

final class DetailModuleActivityDeleteCommentTask implements TaskRunner.TaskCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteCommentTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute() {
        CircleDeleteRequest request = new CircleDeleteRequest(DetailModuleActivity.REQUEST_DELETE_COMMENT, this.activity);
        // The fields are read when onExecute runs, not when the task is built, so replyId must
        // already be set. replyId is sent as a string; for example, 123 becomes "123".
        request.setParams(this.activity.keyword,
                this.activity.srpId,
                String.valueOf(this.activity.replyId),
                this.activity.postType);
        RequestManager.getInstance().addRequest(request);
    }
}
