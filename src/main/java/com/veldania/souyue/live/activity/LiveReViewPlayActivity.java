/*
 * Plays back a finished live. invoke passes a LiveReviewInfo as a serializable extra. onCreate
 * shows its title, binds a player to the video view and asks the server for the record by live id.
 * The reply starts playback, and onDestroy stops the player before the activity is torn down.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveRecordInfoRequest;
import com.veldania.souyue.live.net.resp.LiveReviewStatusResp;
import com.veldania.souyue.live.utils.ToastUtils;

import core.LiveRequestManager;

/**
 * Plays a recorded live: asks the server for the record and plays its first address.
 */
public class LiveReViewPlayActivity extends BaseActivity implements HttpCallback {

    public static final String EXTRA_REVIEW = "EXTRA_REVIEW";

    /**
     * Created in onCreate, started only once the record arrives, and stopped in onDestroy.
     */
    private TXLivePlayer player;

    public static void invoke(Context context, LiveReviewInfo info) {
        Intent intent = new Intent(context, LiveReViewPlayActivity.class);
        intent.putExtra(EXTRA_REVIEW, info);
        // Android requires a new task when an activity is started from a non-Activity context,
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_play);
        LiveReviewInfo info = (LiveReviewInfo) getIntent().getSerializableExtra(EXTRA_REVIEW);
        ((TextView) findViewById(R.id.review_title)).setText(info.getTitle());
        player = new TXLivePlayer(context);
        player.setPlayerView((TXCloudVideoView) findViewById(R.id.video_view));
        LiveRecordInfoRequest request = new LiveRecordInfoRequest(0, this);
        // Only the live id identifies the record; the reply comes back to this activity.
        request.buildParams(info.getLiveId(), null);
        LiveRequestManager.getInstance().sendRequest(context, request);
    }

    @Override
    public void onHttpResponse(BaseRequest request) {
        LiveReviewStatusResp record = (LiveReviewStatusResp) request.getLastResponse();
        // The first address in the record's URL list is the one played.
        player.startPlay(record.getLiveRecordUrl().get(0).getUrl());
    }

    @Override
    public void onHttpError(BaseRequest request) {
        // An error only shows a toast; the screen stays open with nothing playing.
        ToastUtils.showResourceToast(context, R.string.network_error);
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, while the player still exists.
        player.stopPlay();
        super.onDestroy();
    }
}
