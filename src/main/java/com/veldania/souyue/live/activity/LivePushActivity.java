/*
 * Portrait, title-less activity that keeps the screen on and starts pushing a live stream from a
 * video view to the push URL passed in the launch intent. onCreate creates a room manager and
 * starts a login only when no session exists. It then creates the push controller, applies the
 * static push configuration and starts the push. Each later lifecycle callback forwards to the
 * same controller. The room, push, login and finish callbacks are all empty, so results reported
 * through them leave this screen unchanged.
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

import helper.LiveLoginHelper;
import helper.LivePushController;
import helper.LiveRoomManager;

import listener.ActivityFinishListener;
import listener.PushListener;
import listener.LiveRoomListener;

public class LivePushActivity extends BaseActivity implements LiveRoomListener,PushListener,ActivityFinishListener {

	private TXCloudVideoView videoView;
	private LivePushController pushStreamer;
	private LiveLoginHelper loginHelper;
	private LiveRoomManager roomManager;
	private String pushUrl;
	private String roomId;

	/**
	 * Puts the push URL and room id under the keys "PushUrl" and "RoomId", which onCreate reads
	 * back; the two sides must use the same keys.
	 */
	public static void invoke(Context context, String roomId, String pushUrl) {
		Intent intent = new Intent(context, LivePushActivity.class);
		intent.putExtra("PushUrl", pushUrl);
		intent.putExtra("RoomId", roomId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android refuses window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_push);
		videoView = (TXCloudVideoView) findViewById(R.id.video_view);

		roomManager = new LiveRoomManager(context, this);
		// Login is started only when no live session exists, so loginHelper stays null when
		// already logged in.
		if (!AppContext.isLogin()) {
			loginHelper = new LiveLoginHelper(this, this);
			loginHelper.login(false);
		}
		pushUrl = getIntent().getStringExtra("PushUrl");
		roomId = getIntent().getStringExtra("RoomId");

		
		// The controller is created on every onCreate path, and the lifecycle methods below call
		// it without a null check, so this must stay unconditional.
		pushStreamer = new LivePushController(context,videoView);
		// The static push configuration is applied before startPush, so the push begins with those
		// settings.
		LivePushController.initPushConfig();
		pushStreamer.startPush(pushUrl);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		pushStreamer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pushStreamer.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		pushStreamer.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pushStreamer.onDestroy();
	}

	/**
	 * Room, push and login callbacks from here down have empty bodies, so these events cause no
	 * change on this screen.
	 */
	@Override
	public void enterRoomFiled(int code) {
	}

	@Override
	public void leaveRoom(boolean isForceLeave) {
	}

	@Override
	public void updateWallTime(long mWallTime) {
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
	public void memberJoinLive(String[] userList) {
	}

	@Override
	public void alreadyInLive(String[] userList) {
	}

	@Override
	public void memberQuiteLive(String[] userList) {
	}

	@Override
	public void getPushUrl(String channelId, int channelStatus, String pushUrl) {
	}

	@Override
	public void pushHasStart() {
	}

	@Override
	public void finishPush() {
	}

	@Override
	public void loginFail() {
	}

	@Override
	public void loginSucc() {
	}

}
