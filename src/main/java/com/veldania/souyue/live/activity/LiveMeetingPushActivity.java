/*
 * Runs a landscape camera broadcast for one foreshow id. Once the user is logged in, it asks the
 * push controller for a push address, and the getPushUrl callback stores the room number and live
 * id in CurLiveInfo, creates the room and starts pushing. Camera, flash and comment toggles, the
 * wall clock, watcher counts and chat are driven by callbacks from the push controller, the room
 * manager and the IM manager, which also receive the lifecycle events. The exit dialog, a forced
 * end and leaving the IM room all end in quiteMeetingPush, which tears down the managers and
 * finishes with the chosen result code at most once.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.SynchronizeInfo;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.customviews.ExitConfirmDialog;
import com.veldania.souyue.live.views.customviews.LiveBlurImageLoadingView;

import helper.LiveMessageFormatter;
import helper.IMMessageManager;
import helper.LivePushController;
import helper.LiveLoginHelper;
import helper.LiveRoomManager;

import listener.LiveRoomListener;
import listener.PushListener;
import listener.LiveMemberListener;
import listener.ActivityFinishListener;

/**
 * Module:   直播邀请会
 */
public class LiveMeetingPushActivity extends BaseActivity implements View.OnClickListener, LiveRoomListener, PushListener,
        LiveMemberListener, ActivityFinishListener {
    private static final String TAG = LiveMeetingPushActivity.class.getName();

    // 视频渲染控件
    private TXCloudVideoView mPushVideoView;
    // 相机切换
    private TextView mCameraText;
    // 闪光灯
    private ImageView mFlashIv;
    //评论开关
    private ImageView mCommentIv;
    // 观看人数
    private TextView mMemberCountTextView;
    /**
     * Shows elapsed live time, formatted by LivePushController.formatTime in updateWallTime.
     */
    private TextView mWallTimeTextView;
    /**
     * Covers the video while loading; its tag holds the loading code it was shown with.
     */
    private LiveBlurImageLoadingView loadingView;


    /**
     * True when the front camera is selected; it is flipped on each camera tap and decides whether
     * the flash toggle is allowed.
     */
    private boolean mFrontCamera;
    /**
     * Created on the first back press and reused afterwards.
     */
    private ExitConfirmDialog exitDialog;


    private String mPushUrl;

    // 部分控制逻辑
    private LivePushController mLivePushController;
    // 聊天消息控制
    private IMMessageManager mIMMessageManager;
    // 聊天消息列表
    private ListView mMessageListView;
    private LiveRoomManager mLiveRoomManager;
    private LiveLoginHelper loginHelper;
    /**
     * Read from the launching intent, 0 if absent, and passed to requestPushUrl and endLive.
     */
    private int foreShowId;
    /**
     * Set from the exit dialog type or by forceEndLive and handed to setResult; stays 0 if the
     * activity exits through quiteIMRoomComplete before either of those.
     */
    private int resultCode;
    /**
     * Lets a second call to quiteMeetingPush skip setResult and finish.
     */
    private boolean finished = false;

    /**
     * An Activity context starts this screen for a result with request code 10012, so the caller
     * receives resultCode; any other context needs FLAG_ACTIVITY_NEW_TASK and gets no result.
     */
    public static void invoke(Context context, int foreShowId) {
        Intent intent = new Intent(context, LiveMeetingPushActivity.class);
        intent.putExtra("mForeShowId", foreShowId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10012);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //直播间设置为横屏效果
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_meetingpush);
        mPushVideoView = (TXCloudVideoView) findViewById(R.id.video_view);

        mCameraText = (TextView) findViewById(R.id.meeting_camara);
        mMemberCountTextView = (TextView) findViewById(R.id.meeting_push_member);
        mWallTimeTextView = (TextView) findViewById(R.id.meeting_push_time);
        mCommentIv = (ImageView) findViewById(R.id.meeting_comment_iv);
        mFlashIv = (ImageView) findViewById(R.id.meeting_flash_iv);
        mMessageListView = (ListView) findViewById(R.id.im_msg_listview);
        mMessageListView.setCacheColorHint(Color.TRANSPARENT);
        mMessageListView.setOverScrollMode(View.OVER_SCROLL_NEVER); //滚动到顶部或者底部的时候取消渐变颜色效果

        loadingView = (LiveBlurImageLoadingView) findViewById(R.id.live_blur_loading);
        // The layout params are cast, so the chat list must sit in a RelativeLayout; it is
        // stretched to the full screen width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageListView.getLayoutParams();
        params.width = DensityUtils.getScreenWidth(this);
        mMessageListView.setLayoutParams(params);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mFlashIv.setOnClickListener(this);
        mCameraText.setOnClickListener(this);
        mCommentIv.setOnClickListener(this);

        // Marks the rear camera as selected and draws the label to match.
        mFrontCamera = false;
        updateCameraText();

        this.foreShowId = getIntent().getIntExtra("mForeShowId", 0);

        //推流设置
        mLivePushController = new LivePushController(context, mPushVideoView);
        // Registers this activity for push callbacks such as getPushUrl, updateWallTime and
        // forceEndLive.
        mLivePushController.setListener(this);

        mLiveRoomManager = new LiveRoomManager(context, this);

        mIMMessageManager = new IMMessageManager(context, mMessageListView);

        //聊天监听器
        mIMMessageManager.initListener();
        //初始化完成，直播间数
        mIMMessageManager.setMemberListener(this);

        // A logged-in user requests the push URL at once; otherwise login runs first and loginSucc
        // calls enterRoom.
        if (AppContext.isLogin()) {
            enterRoom();
        } else {
            loginHelper = new LiveLoginHelper(this, this);
            loginHelper.login(false);
        }
        // Shows loading code 1; getPushUrl hides it with the same code.
        showLoadingView(true, 1);
    }

    //视频加载的页面显示
    public void showLoadingView(boolean isShow, int loadingCode) {
        // Showing does nothing while the view is already visible, so the first code wins; hiding
        // happens only when the given code equals the stored tag, so hiding with 1 leaves a code-3
        // overlay in place. Code 1 is general loading, 2 picks host or viewer text from
        // AppContext.isHost, 3 is host-left text, and any other code shows an empty message.
        if (isShow) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                String loadingStr = "";
                if (loadingCode == 1) {
                    loadingStr = getString(R.string.live_loading);
                } else if (loadingCode == 2) {
                    if (AppContext.isHost()) {
                        loadingStr = getString(R.string.live_loading_host);
                    } else {
                        loadingStr = getString(R.string.live_loading_viewer);
                    }
                } else if (loadingCode == 3) {
                    loadingStr = getString(R.string.live_loading_hostleave);
                }

                // The avatar is passed only when non-empty, null otherwise.
                String hostImage = null;
                if (!TextUtils.isEmpty(CurLiveInfo.getHostAvator())) {
                    hostImage = CurLiveInfo.getHostAvator();
                }
                loadingView.setLoadingState(View.VISIBLE, hostImage, loadingStr);
                loadingView.setTag(loadingCode);
            }
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                Object tag = loadingView.getTag();
                if (tag != null) {
                    // The tag was stored from an int, so it unboxes back to the same code.
                    int code = (int) tag;
                    if (code == loadingCode) {
                        loadingView.setLoadingState(View.GONE, null, "");
                        loadingView.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * Only the request is made here; room creation and pushing start in getPushUrl.
     */
    private void enterRoom() {
        //进入后台获取proid和pushurl
        mLivePushController.requestPushUrl(foreShowId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mLivePushController.onResume();
        mIMMessageManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLivePushController.onPause();
        mIMMessageManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLivePushController.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLivePushController.onDestroy();
        mIMMessageManager.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {//退出直播
            showExitDialog();
        } else if (viewId == R.id.meeting_camara) {//切换摄像头
            // The flag and label flip without checking the controller, so they follow the number
            // of taps.
            mFrontCamera = !mFrontCamera;
            updateCameraText();

            mLivePushController.switchCamera();
        } else if (viewId == R.id.meeting_flash_iv) {//开关闪关灯
            // Flash is refused on the front camera; otherwise the icon follows toggleFlash's
            // return value, true giving live_push_frash_nor and false live_push_frash_pre.
            if (mFrontCamera) {
                ToastUtils.showToast(context, "当前为前置摄像头");
            } else {
                mFlashIv.setImageResource(mLivePushController.toggleFlash() ? R.drawable.live_push_frash_nor : R.drawable.live_push_frash_pre);
            }
        } else if (viewId == R.id.meeting_comment_iv) {//开关评论
            mIMMessageManager.toggleComment();
            // The icon reads the comment state after the toggle.
            mCommentIv.setImageResource(mIMMessageManager.isCommentOpen() ? R.drawable.btn_live_meeting_commit_open : R.drawable.btn_live_meeting_commit_close);
        }
    }

    // 前后摄像头
    private void updateCameraText() {
        String html;
        // The active side is drawn in red; for example, with mFrontCamera false, 后置 is red.
        if (mFrontCamera) {
            html = "摄像头:<font color='#FF0000'>前置</font>/后置";
        } else {
            html = "摄像头:前置/<font color='#FF0000'>后置</font>";
        }
        mCameraText.setText(Html.fromHtml(html));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through the exit dialog.
        showExitDialog();
    }

    public void quiteMeetingPush() {
        // The three teardown calls run on every invocation; only setResult and finish are guarded
        // by finished.
        mIMMessageManager.quit();
        mLivePushController.stopPush();
        mLiveRoomManager.quitRoom();
        if (!finished) {
            finished = true;
            setResult(resultCode);
            finish();
        }
    }

    //点击返回，显示退出对话框
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(context);
            exitDialog.setExitTypeListener(new ExitConfirmDialog.ExitTypeListener() {

                @Override
                public void onExitTypeSelected(int type) {
                    // The selected type becomes both the end reason sent to endLive and the
                    // activity result.
                    resultCode = type;
                    //退出直播间
                    mLivePushController.endLive(foreShowId, type, "");
                    quiteMeetingPush();
                }
            });
        }

        // Prevents showing the dialog twice or on an activity that is already finishing.
        if (!exitDialog.isShowing() && !isFinishing()) {
            exitDialog.show();
        }
    }

    @Override
    public void loginSucc() {
        enterRoom();
    }

    @Override
    public void loginFail() {
        // Shows a formatted login-out notice, then hands the failure to the login helper.
        ToastUtils.showToast(context, LiveMessageFormatter.formatMessage(this, getString(R.string.live_end_tips_loginout), 1));
        loginHelper.onLoginFailed();
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ) {

    }

    /**
     * Chat messages start arriving only after the IM room has been entered.
     */
    @Override
    public void enterIMRoomComplete(int id_status, boolean succ) {
        //进入房间成功
        mIMMessageManager.startReceive();
    }

    /**
     * Shows the exit notice formatted with the status, then exits through finishPush with whatever
     * resultCode an earlier step set.
     */
    public void quiteIMRoomComplete(int id_status, boolean succ) {
        ToastUtils.showToast(context, LiveMessageFormatter.formatMessage(context, getString(R.string.live_end_room_no_exit), id_status));
        //退出直播间
        finishPush();
    }

    @Override
    public void updateWallTime(long time) {//更新走表
        mWallTimeTextView.setText(LivePushController.formatTime(time));
    }

    /**
     * Steps run in order: store the room number and live id in CurLiveInfo, create the room, apply
     * the push config, start pushing to the URL, then hide the code-1 loading view.
     */
    @Override
    public void getPushUrl(String pid, int roomId, String pushUrl) {//获取proid和推流url
        //保存当前页面信息
        CurLiveInfo.setRoomNum(roomId);
        CurLiveInfo.setLiveId(pid);

        mLiveRoomManager.createRoom();

        mPushUrl = pushUrl;
        // The static push configuration is applied before startPush uses it.
        LivePushController.initPushConfig();
        mLivePushController.startPush(mPushUrl);
        //加载成功
        showLoadingView(false, 1);
    }

    @Override
    public void finishPush() {//退出直播（主播）
        quiteMeetingPush();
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

    @Override
    public void pushHasStart() {
    }

    @Override
    public void doMemberIn(int watchCount) {
        // For example, 12 watchers gives 直播中(12观众).
        mMemberCountTextView.setText("直播中(" + watchCount + "观众)");
    }

    @Override
    public void synchronizeInfo(SynchronizeInfo info) {
        // Non-positive values are ignored, so a sync reporting 0 watchers keeps the last shown
        // count and the IM manager's count.
        if (info.getWatchCount() > 0) {
            mMemberCountTextView.setText("直播中(" + info.getWatchCount() + "观众)");
            mIMMessageManager.setWatchCount(info.getWatchCount());
        }
        // A positive time span resets the wall clock through the push controller.
        if (info.getTimeSpan() > 0) {
            mLivePushController.setWallTime(info.getTimeSpan());
        }
    }

    @Override
    public void forceEndLive(int endWay) {
        // endWay 0 maps to result 2 and 1 maps to 3; any other value keeps the previous
        // resultCode, 0 if unset, which is sent to endLive and then to setResult.
        if (endWay == 0) {
            resultCode = 2;
        } else if (endWay == 1) {
            resultCode = 3;
        }
        mLivePushController.endLive(foreShowId, resultCode, "");
        quiteMeetingPush();
    }

}
