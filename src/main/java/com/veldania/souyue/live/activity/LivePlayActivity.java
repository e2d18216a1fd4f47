/*
 * Plays a live stream in portrait. invoke passes a room id and a stream URL as extras, and
 * onCreate joins that room and starts playing the URL through LivePlayerController, which also
 * receives the resume, pause and destroy events. Login starts only when the user is not logged in,
 * and playback does not wait for it, since loginSucc and loginFail are empty. The room, login and
 * member callbacks do nothing; finishActivity is the only one that acts, closing the screen.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;

import helper.LiveRoomManager;
import helper.LivePlayerController;
import helper.LiveLoginHelper;

import listener.LiveRoomListener;
import listener.PlayerEventListener;
import listener.ActivityFinishListener;

/**
 * Module: 手机直播播放端
 */
public class LivePlayActivity extends BaseActivity implements LiveRoomListener, PlayerEventListener,
        ActivityFinishListener {
    private static final String TAG = LivePlayActivity.class.getName();
    private LiveRoomManager mLiveRoomManager;
    private LiveLoginHelper loginHelper;
    private LivePlayerController mLiveController;
    // 视频预览View
    private TXCloudVideoView mPlayerView; // 视频渲染view
    private String mPlayUrl;// 直播播放地址
    private String roomId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_play);

        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        // The room manager gets this activity as its listener, but the room callbacks here are
        // empty.
        mLiveRoomManager = new LiveRoomManager(context, this);

        // Login is started but not awaited; playback below proceeds regardless of its outcome.
        if (!AppContext.isLogin()) {
            loginHelper = new LiveLoginHelper(this, this);
            loginHelper.login(false);
        }

        // The controller receives this activity both as context and as its event listener.
        mLiveController = new LivePlayerController(this, mPlayerView, this);

        // Both extras are null when absent, for example when the screen is started without invoke.
        mPlayUrl = getIntent().getStringExtra("PlayUrl");
        roomId = getIntent().getStringExtra("RoomId");
        //观众加入直播间
        mLiveController.joinRoom(roomId);
        //开始播放直播流
        mLiveController.startPlay(mPlayUrl);
    }

    /***
     * @param context
     * @param roomId         观众直播间Id
     * @param streamUrl      播流地址
     */
    public static void invoke(Context context, String roomId, String streamUrl) {
        // The extra keys must match the ones read in onCreate.
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("PlayUrl", streamUrl);
        intent.putExtra("RoomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLiveController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLiveController.onDestroy();
    }

    /**
     * The only callback that acts: it closes the screen, and onDestroy then forwards to the
     * controller.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void loginSucc() {
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void enterIMRoomComplete(int id_status, boolean succ) {
    }

    public void quiteIMRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void memberQuiteLive(String[] members) {
    }

    @Override
    public void memberJoinLive(String[] members) {
    }

    @Override
    public void alreadyInLive(String[] members) {
    }

    @Override
    public void enterRoomFiled(int roomId) {
    }

    @Override
    public void leaveRoom(boolean flag) {
    }
}
