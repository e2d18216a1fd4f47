package com.veldania.souyue.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMAvManager;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveEndRequest;
import com.veldania.souyue.live.net.req.RankLiveListRequest;
import com.veldania.souyue.live.net.req.LiveUserInfoRequest;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;
import com.veldania.souyue.live.utils.LiveHeartbeatManager;
import com.veldania.souyue.live.views.LiveDialog;
import com.veldania.souyue.live.views.MemberCard;
import com.veldania.souyue.live.views.customviews.ChatInputDialog;
import com.veldania.souyue.live.views.customviews.LiveBlurImageLoadingView;
import com.veldania.souyue.live.views.customviews.LiveDragLayout;
import com.veldania.souyue.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.MemberClickHandler;
import contract.LiveView;
import core.LiveRequestManager;
import helper.LivePlayerController;
import helper.LiveRoomManager;
import listener.LiveRoomListener;
import listener.PlayerEventListener;
import livecontrol.LiveControlHelper;

/**
 * The live room of CurLiveInfo: a viewer joins its IM room and plays it; the host (the signed-in
 * user is the room's host) opens the room, keeps it alive by heartbeat, records it and ends it.
 * Both see the member strip and the chat, and send messages with the input dialog.
 */
public class LiveActivity extends BaseActivity implements LiveView, LiveRoomListener, PlayerEventListener,
		TIMManager.TIMRoomListener, HttpCallback
{
	static final String TAG = LiveActivity.class.getSimpleName();

	View contentView;
	ViewGroup overlayContainer;
	RecyclerView memberListView;
	View toolBar;
	View bottomBar;
	EditText fileNameEdit;
	EditText recordTagsEdit;
	EditText classIdEdit;
	CheckBox transCodeCheck;
	CheckBox screenShotCheck;
	CheckBox waterMarkCheck;
	Dialog recordDialog;

	String recordFileName;
	String recordTags;
	String classIdText;
	int screenHeight;
	boolean isKeyboardShown;
	boolean isDragging;
	boolean isDragOpen;
	boolean isLoadingMore;
	boolean hasMoreMembers;
	boolean isScrollIdle;
	MemberInfo selectedMember;

	MemberClickHandler memberAdapter;
	MemberCard memberCard = new MemberCard();
	ArrayAdapter<ChatEntity> chatAdapter;
	LiveControlHelper liveHelper;
	TIMAvManager.RecordParam recordParam = new TIMAvManager.RecordParam();

	private LiveBlurImageLoadingView loadingView;
	private ChatInputDialog inputDialog;
	private LiveDialog endDialog;
	private LivePlayerController playerController;
	private LiveRoomManager roomManager;
	private LiveHeartbeatManager heartbeat;
	/** Members already listed in the strip, out of the room's others. */
	private int membersLoaded;
	private final long startTime = SystemClock.elapsedRealtime();

	public static void invoke(Context context, int idStatus, boolean flag, String hostId, String hostName, String hostAvatar,
			int roomId, int watchCount, String shortUrl, String title, String liveId, int extra)
	{
		CurLiveInfo.setParams(hostId, hostName, hostAvatar, roomId, watchCount, shortUrl, liveId, title);
		context.startActivity(new Intent(context, LiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_live);
		contentView = findViewById(R.id.live_content);
		overlayContainer = (ViewGroup) findViewById(R.id.live_overlay);
		toolBar = findViewById(R.id.live_tool_bar);
		bottomBar = findViewById(R.id.live_bottom_bar);
		loadingView = (LiveBlurImageLoadingView) findViewById(R.id.live_blur_loading);
		((TextView) findViewById(R.id.live_host_name)).setText(CurLiveInfo.getHostName());
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LiveActivity$6(this));
		((LiveDragLayout) findViewById(R.id.live_drag_layout)).setLiveDragListener(new LiveActivity$3(this));

		memberListView = new RecyclerView(this);
		((ViewGroup) toolBar).addView(memberListView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 40));
		memberListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		memberAdapter = new MemberClickHandler(this);
		memberAdapter.setOnMemberClickListener(new LiveActivity$4(this));
		memberListView.setAdapter(memberAdapter);
		memberListView.addOnScrollListener(new LiveActivity$19(this));

		ListView chatList = (ListView) findViewById(R.id.live_chat_list);
		chatAdapter = new ArrayAdapter<ChatEntity>(this, R.layout.live_chat_item);
		chatList.setAdapter(chatAdapter);
		chatList.setOnItemClickListener(new LiveActivity$5(this));

		liveHelper = new LiveControlHelper();
		ChatInputDialog.initEmoji(getApplicationContext());
		inputDialog = new ChatInputDialog(this);
		inputDialog.setLiveControlHelper(liveHelper);
		inputDialog.setSendType(0);
		inputDialog.setOnDismissListener(new LiveActivity$12(this));
		findViewById(R.id.live_chat_btn).setOnClickListener(v -> {
			toolBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			inputDialog.showInput();
		});

		View tip = findViewById(R.id.live_tip);
		tip.setOnTouchListener(new LiveActivity$18(this, tip));

		TIMManager.getInstance().addRoomListener(this);
		if (AppContext.isHost())
		{
			initHostViews();
			roomManager = new LiveRoomManager(this, this);
			roomManager.createRoom();
			heartbeat = LiveHeartbeatManager.getInstance(this, this);
			heartbeat.start();
		}
		else
		{
			playerController = new LivePlayerController(this, (TXCloudVideoView) findViewById(R.id.video_view), this);
			playerController.joinRoom(CurLiveInfo.getChatRoomId());
			playerController.startPlay(getString(R.string.server_host).replace("http:", "rtmp:") + "live/" + CurLiveInfo.getChatRoomId());
			enterRoom();
		}
	}

	/** The end and record buttons and their dialogs. */
	private void initHostViews()
	{
		endDialog = new LiveDialog(this, R.layout.live_end_dialog);
		endDialog.findViewById(R.id.live_end_confirm).setOnClickListener(v -> {
			endDialog.dismiss();
			new LiveActivity$9(this).onConfirm();
		});
		endDialog.findViewById(R.id.live_end_cancel).setOnClickListener(v -> endDialog.dismiss());
		View end = findViewById(R.id.live_end_btn);
		end.setVisibility(View.VISIBLE);
		end.setOnClickListener(v -> endDialog.show());

		recordDialog = new LiveDialog(this, R.layout.live_record_dialog);
		fileNameEdit = (EditText) recordDialog.findViewById(R.id.record_filename);
		recordTagsEdit = (EditText) recordDialog.findViewById(R.id.record_tags);
		classIdEdit = (EditText) recordDialog.findViewById(R.id.record_class_id);
		transCodeCheck = (CheckBox) recordDialog.findViewById(R.id.record_trans_code);
		screenShotCheck = (CheckBox) recordDialog.findViewById(R.id.record_screen_shot);
		waterMarkCheck = (CheckBox) recordDialog.findViewById(R.id.record_water_mark);
		recordDialog.findViewById(R.id.record_ok).setOnClickListener(new LiveActivity$16(this));
		recordDialog.findViewById(R.id.record_cancel).setOnClickListener(new LiveActivity$17(this));
		View record = findViewById(R.id.live_record_btn);
		record.setVisibility(View.VISIBLE);
		record.setOnClickListener(v -> {
			bottomBar.setVisibility(View.GONE);
			recordDialog.show();
		});
	}

	/** In the room: the own avatar joins the strip, and the others' first page follows. */
	private void enterRoom()
	{
		handler.post(new LiveActivity$21(this));
		loadMemberList(false);
	}

	void onRecordSettingClosed()
	{
		bottomBar.setVisibility(View.VISIBLE);
	}

	/** The first page of the room's other members; refresh replaces the strip with it. */
	void loadMemberList(boolean refresh)
	{
		membersLoaded = 0;
		loadMembers(refresh);
	}

	void setLoadingMore(boolean loadingMore)
	{
		isLoadingMore = loadingMore;
	}

	void loadMoreMembers()
	{
		loadMembers(false);
	}

	private void loadMembers(boolean clear)
	{
		List<String> others = TIMManager.getInstance().getMembers(CurLiveInfo.getChatRoomId());
		others.remove(MySelfInfo.getInstance().getId());
		int end = Math.min(others.size(), membersLoaded + RankLiveListRequest.PAGE_SIZE);
		List<MemberInfo> page = new ArrayList<MemberInfo>();
		for (String id : others.subList(Math.min(membersLoaded, end), end))
		{
			TIMUserProfile profile = TIMManager.getInstance().getUserProfile(id);
			page.add(new MemberInfo(id, profile.getNickName(), profile.getFaceUrl()));
		}
		membersLoaded = end;
		hasMoreMembers = end < others.size();
		memberAdapter.addMembers(page, clear);
		setLoadingMore(false);
	}

	void showMemberJoin(String userId, String nick, boolean self)
	{
		chatAdapter.add(new ChatEntity(userId, nick, getString(R.string.live_member_join)));
	}

	void showMemberCard(String userId)
	{
		LiveRequestManager.getInstance().sendRequest(this, new LiveUserInfoRequest(0, this, CurLiveInfo.getLiveId(), userId));
	}

	public void showLoadingView(boolean isShow, int loadingCode)
	{
		if (isShow)
		{
			if (loadingView.getVisibility() != View.VISIBLE)
			{
				String loadingStr = "";
				if (loadingCode == 1)
				{
					loadingStr = getString(R.string.live_loading);
				}
				else if (loadingCode == 2)
				{
					loadingStr = getString(AppContext.isHost() ? R.string.live_loading_host : R.string.live_loading_viewer);
				}
				else if (loadingCode == 3)
				{
					loadingStr = getString(R.string.live_loading_hostleave);
				}
				loadingView.setLoadingState(View.VISIBLE, TextUtils.isEmpty(CurLiveInfo.getHostAvator()) ? null : CurLiveInfo.getHostAvator(), loadingStr);
				loadingView.setTag(loadingCode);
			}
		}
		else if (loadingView.getTag() != null && (int) loadingView.getTag() == loadingCode)
		{
			loadingView.setVisibility(View.GONE);
		}
	}

	/** The heartbeat stops. */
	void stopLive()
	{
		if (heartbeat != null)
		{
			heartbeat.release();
			heartbeat = null;
		}
	}

	void sendEndLiveRequest()
	{
		LiveRequestManager.getInstance().sendRequest(this, new LiveEndRequest(0, this, CurLiveInfo.getLiveId(), CurLiveInfo.getRoomNum()));
	}

	/** Leaves the room (the host's leaving dismisses it) and closes. */
	void quitLive(boolean finish)
	{
		if (roomManager != null)
		{
			roomManager.quitRoom();
		}
		if (finish)
		{
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what == 5)
		{
			toolBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (heartbeat != null)
		{
			heartbeat.resume();
		}
		if (playerController != null)
		{
			playerController.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (heartbeat != null)
		{
			heartbeat.pause();
		}
		if (playerController != null)
		{
			playerController.onPause();
		}
	}

	@Override
	protected void onDestroy()
	{
		TIMManager.getInstance().removeRoomListener(this);
		stopLive();
		if (playerController != null)
		{
			playerController.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void forceEnd(boolean fromServer)
	{
		runOnUiThread(() -> {
			stopLive();
			quitLive(true);
		});
	}

	@Override
	public long getSecond()
	{
		return (SystemClock.elapsedRealtime() - startTime) / 1000;
	}

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
		if (!groupId.equals(CurLiveInfo.getChatRoomId()))
		{
			return;
		}
		String sender = message.getSender();
		String name = sender.equals(MySelfInfo.getInstance().getId()) ? MySelfInfo.getInstance().getNickname()
				: sender.equals(CurLiveInfo.getHostID()) ? CurLiveInfo.getHostName() : TIMManager.getInstance().getUserProfile(sender).getNickName();
		for (int i = 0; i < message.getElementCount(); i++)
		{
			TIMElem element = message.getElement(i);
			if (element instanceof TIMTextElem)
			{
				chatAdapter.add(new ChatEntity(sender, name, ((TIMTextElem) element).getText()));
			}
		}
	}

	@Override
	public void onMemberEvent(String groupId, String member, int event)
	{
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		if (request instanceof LiveUserInfoRequest)
		{
			memberCard.setUserInfo((LiveUserInfoResp) request.getLastResponse());
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
	}

	@Override
	public void finishActivity()
	{
		finish();
	}

	@Override
	public void enterRoomComplete(int id_status, boolean succ)
	{
	}

	@Override
	public void quiteRoomComplete(int id_status, boolean succ)
	{
	}

	@Override
	public void enterIMRoomComplete(int id_status, boolean succ)
	{
		enterRoom();
	}

	@Override
	public void quiteIMRoomComplete(int id_status, boolean succ)
	{
		finish();
	}

	@Override
	public void memberJoinLive(String[] members)
	{
	}

	@Override
	public void memberQuiteLive(String[] members)
	{
	}

	@Override
	public void alreadyInLive(String[] members)
	{
	}

	@Override
	public void enterRoomFiled(int code)
	{
	}

	@Override
	public void leaveRoom(boolean isForceLeave)
	{
	}
}
