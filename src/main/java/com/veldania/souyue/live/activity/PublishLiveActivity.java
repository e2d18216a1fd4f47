/*
 * Lets a host start a live. invoke carries the avatar and, optionally, a title and foreshow id.
 * onCreate shows the avatar and title and waits for the start button. A tap asks the server for
 * the push address of the current user and foreshow. The reply opens the push screen with the room
 * id and push URL and then closes this one, while an error leaves it open for another tap.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LivePgcInfoRequest;
import com.veldania.souyue.live.net.resp.LivePushUrlResp;
import com.veldania.souyue.live.utils.ToastUtils;

import core.LiveRequestManager;
import core.UserSession;

/**
 * Publishing a live: shows the host's avatar and the live's title; start asks the server for the
 * foreshow's push address and opens the push screen on it.
 */
public class PublishLiveActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    public static final String EXTRA_AVATAR = "EXTRA_AVATAR";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_FOREID = "EXTRA_FOREID";

    /**
     * The short form leaves the title and foreshow id extras null.
     */
    public static void invoke(Context context, String avatar) {
        invoke(context, avatar, null, null);
    }

    public static void invoke(Context context, String avatar, String title, String foreId) {
        Intent intent = new Intent(context, PublishLiveActivity.class);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FOREID, foreId);
        // No new-task flag is added here, so callers must pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_live);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra(EXTRA_AVATAR), (ImageView) findViewById(R.id.publish_avatar));
        ((TextView) findViewById(R.id.publish_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.publish_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap sends its own request.
        LivePgcInfoRequest request = new LivePgcInfoRequest(0, this);
        // The user id comes from the current session, the foreshow id from the launching intent.
        request.buildParams(UserSession.getUserId(), getIntent().getStringExtra(EXTRA_FOREID));
        LiveRequestManager.getInstance().sendRequest(context, request);
    }

    @Override
    public void onHttpResponse(BaseRequest request) {
        LivePushUrlResp push = (LivePushUrlResp) request.getLastResponse();
        // The numeric room id is passed on as a string.
        LivePushActivity.invoke(context, String.valueOf(push.getRoomId()), push.getPushUrl());
        // Closed after the push screen starts, so going back from it does not return here.
        finish();
    }

    @Override
    public void onHttpError(BaseRequest request) {
        // Stays open so the host can tap start again.
        ToastUtils.showResourceToast(context, R.string.network_error);
    }
}
