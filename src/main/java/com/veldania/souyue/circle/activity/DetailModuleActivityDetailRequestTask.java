/*
 * Task callback that, when run, asks for the post's detail by queuing a CircleRequest tagged
 * REQUEST_DETAIL on the shared RequestManager.
 */
package com.veldania.souyue.circle.activity;

import com.veldania.souyue.utils.TaskRunner;

import request.CircleRequest;

import http.RequestManager;

final class DetailModuleActivityDetailRequestTask implements TaskRunner.TaskCallback {
    final DetailModuleActivity activity;

    DetailModuleActivityDetailRequestTask(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute() {
        CircleRequest request = new CircleRequest(DetailModuleActivity.REQUEST_DETAIL, this.activity);
        // These values are read at execution time, so postId, srpId and postType must be set
        // first. postId goes as a string; for example, 42 is sent as "42".
        request.setParams(String.valueOf(this.activity.postId), this.activity.srpId, this.activity.postType);
        RequestManager.getInstance().addRequest(request);
    }
}
