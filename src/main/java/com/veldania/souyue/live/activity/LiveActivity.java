/*
 * Runs one live room from the details that invoke stores in CurLiveInfo. onCreate wires the views
 * and the static nested listeners, which read and write this activity's package-private fields. It
 * then branches: the host gets a room manager and a heartbeat, and a viewer gets a player
 * controller, joins the IM room, plays its RTMP stream and fills the member strip. The member
 * strip pages through the room's member ids using membersLoaded, hasMoreMembers and isLoadingMore.
 * Chat rows come from text elements of this room's IM messages. Ending runs endLive, stops the
 * heartbeat, sends the end request, then quits the room and finishes.
 */
package com.veldania.souyue.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import http.RequestManager;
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
	/**
	 * Tag for this activity's log lines, also used by the nested listeners.
	 */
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

	/**
	 * These three hold the record dialog's text the last time OK was pressed.
	 */
	String recordFileName;
	String recordTags;
	String classIdText;
	int screenHeight;
	/**
	 * The keyboard state last seen by KeyboardLayoutListener, so that it acts only when the state
	 * changes.
	 */
	boolean isKeyboardShown;
	/**
	 * Set by DragStateListener: dragging is true only mid-drag, and open stays true from onOpen
	 * until onClose.
	 */
	boolean isDragging;
	boolean isDragOpen;
	/**
	 * Set before a page load and cleared when the load ends, so scroll callbacks do not start a
	 * second load.
	 */
	boolean isLoadingMore;
	/**
	 * False once the last page has been added; recomputed on every load.
	 */
	boolean hasMoreMembers;
	/**
	 * Tracks whether the member strip is at rest; AddSelfMemberTask reads it.
	 */
	boolean isScrollIdle;
	/**
	 * The member whose card is shown, set by a click on the member strip or on a chat row.
	 */
	MemberInfo selectedMember;

	MemberClickHandler memberAdapter;
	MemberCard memberCard = new MemberCard();
	ArrayAdapter<ChatEntity> chatAdapter;
	LiveControlHelper liveHelper;
	/**
	 * One shared parameter object; each record confirm overwrites its fields before startRecord.
	 */
	TIMAvManager.RecordParam recordParam = new TIMAvManager.RecordParam();

	private LiveBlurImageLoadingView loadingView;
	private ChatInputDialog inputDialog;
	private LiveDialog endDialog;
	private LivePlayerController playerController;
	private LiveRoomManager roomManager;
	private LiveHeartbeatManager heartbeat;
	/** Members already listed in the strip, out of the room's others. */
	private int membersLoaded;
	/**
	 * Set when the activity object is built. elapsedRealtime ignores wall-clock changes, so
	 * getSecond is not thrown off by the clock being reset.
	 */
	private final long startTime = SystemClock.elapsedRealtime();

	/**
	 * Only the host and room details go into CurLiveInfo, which onCreate and the rest of the
	 * activity read. NEW_TASK lets a context that is not an activity start the screen.
	 */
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
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_live);
		contentView = findViewById(R.id.live_content);
		overlayContainer = (ViewGroup) findViewById(R.id.live_overlay);
		toolBar = findViewById(R.id.live_tool_bar);
		bottomBar = findViewById(R.id.live_bottom_bar);
		loadingView = (LiveBlurImageLoadingView) findViewById(R.id.live_blur_loading);
		((TextView) findViewById(R.id.live_host_name)).setText(CurLiveInfo.getHostName());
		// Full screen height, compared later with the visible frame to detect the soft keyboard.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		((LiveDragLayout) findViewById(R.id.live_drag_layout)).setLiveDragListener(new DragStateListener(this));

		// The member strip is built in code and added to the toolbar at 40 dp high. Its horizontal
		// LinearLayoutManager is what MemberScrollListener casts to.
		memberListView = new RecyclerView(this);
		((ViewGroup) toolBar).addView(memberListView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 40));
		memberListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		memberAdapter = new MemberClickHandler(this);
		memberAdapter.setOnMemberClickListener(new MemberClickListener(this));
		memberListView.setAdapter(memberAdapter);
		memberListView.addOnScrollListener(new MemberScrollListener(this));

		ListView chatList = (ListView) findViewById(R.id.live_chat_list);
		chatAdapter = new ArrayAdapter<ChatEntity>(this, R.layout.live_chat_item);
		chatList.setAdapter(chatAdapter);
		chatList.setOnItemClickListener(new ChatItemClickListener(this));

		liveHelper = new LiveControlHelper();
		ChatInputDialog.initEmoji(getApplicationContext());
		inputDialog = new ChatInputDialog(this);
		inputDialog.setLiveControlHelper(liveHelper);
		inputDialog.setSendType(0);
		inputDialog.setOnDismissListener(new InputDismissListener(this));
		// Both bars hide while typing. KeyboardLayoutListener shows them again when the keyboard
		// closes.
		findViewById(R.id.live_chat_btn).setOnClickListener(v -> {
			toolBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			inputDialog.showInput();
		});

		View tip = findViewById(R.id.live_tip);
		// The tip removes itself from the overlay at its first touch.
		tip.setOnTouchListener(new TipTouchListener(this, tip));

		// Registered here and removed in onDestroy, so room events reach this activity only while
		// it exists.
		TIMManager.getInstance().addRoomListener(this);
		// Only one side is created: roomManager and heartbeat for the host, or playerController
		// for a viewer. The other stays null, which is why the lifecycle methods null-check each
		// one.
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
			// enterIMRoomComplete also calls enterRoom whenever that callback arrives.
			enterRoom();
		}
	}

	/** The end and record buttons and their dialogs. */
	private void initHostViews()
	{
		endDialog = new LiveDialog(this, R.layout.live_end_dialog);
		// Confirm closes the dialog first, then calls EndLiveConfirmListener directly rather than
		// as a dialog callback.
		endDialog.findViewById(R.id.live_end_confirm).setOnClickListener(v -> {
			endDialog.dismiss();
			new EndLiveConfirmListener(this).onConfirm();
		});
		endDialog.findViewById(R.id.live_end_cancel).setOnClickListener(v -> endDialog.dismiss());
		View end = findViewById(R.id.live_end_btn);
		// The end and record buttons are made visible only here, so only the host sees them.
		end.setVisibility(View.VISIBLE);
		end.setOnClickListener(v -> endDialog.show());

		recordDialog = new LiveDialog(this, R.layout.live_record_dialog);
		fileNameEdit = (EditText) recordDialog.findViewById(R.id.record_filename);
		recordTagsEdit = (EditText) recordDialog.findViewById(R.id.record_tags);
		classIdEdit = (EditText) recordDialog.findViewById(R.id.record_class_id);
		transCodeCheck = (CheckBox) recordDialog.findViewById(R.id.record_trans_code);
		screenShotCheck = (CheckBox) recordDialog.findViewById(R.id.record_screen_shot);
		waterMarkCheck = (CheckBox) recordDialog.findViewById(R.id.record_water_mark);
		// OK and Cancel both restore the bottom bar through onRecordSettingClosed. OK does so only
		// when the class ID is valid.
		recordDialog.findViewById(R.id.record_ok).setOnClickListener(new RecordConfirmClickListener(this));
		recordDialog.findViewById(R.id.record_cancel).setOnClickListener(new RecordCancelClickListener(this));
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
		// The posted task runs after this method returns, so the others' first page is added
		// before the own entry.
		handler.post(new AddSelfMemberTask(this));
		loadMemberList(false);
	}

	void onRecordSettingClosed()
	{
		bottomBar.setVisibility(View.VISIBLE);
	}

	/** The first page of the room's other members; refresh replaces the strip with it. */
	void loadMemberList(boolean refresh)
	{
		// Resetting the offset restarts paging at the first member.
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
		// The member ids are fetched from TIM on each call. The own id is removed because
		// AddSelfMemberTask lists it separately.
		List<String> others = TIMManager.getInstance().getMembers(CurLiveInfo.getChatRoomId());
		others.remove(MySelfInfo.getInstance().getId());
		// With page size p and 2p+3 other members, the first call covers [0, p), the next [p, 2p)
		// and the third [2p, 2p+3), after which hasMoreMembers is false.
		int end = Math.min(others.size(), membersLoaded + RankLiveListRequest.PAGE_SIZE);
		List<MemberInfo> page = new ArrayList<MemberInfo>();
		// Capping the start at end keeps fromIndex no greater than toIndex if the room shrank
		// since the last page. Example: 40 already loaded and 25 others now gives subList(25, 25),
		// which is empty.
		for (String id : others.subList(Math.min(membersLoaded, end), end))
		{
			TIMUserProfile profile = TIMManager.getInstance().getUserProfile(id);
			page.add(new MemberInfo(id, profile.getNickName(), profile.getFaceUrl()));
		}
		membersLoaded = end;
		hasMoreMembers = end < others.size();
		// clear true replaces the strip's contents; false appends the page.
		memberAdapter.addMembers(page, clear);
		// Clears the flag that MemberScrollListener set, so a later scroll can load again.
		setLoadingMore(false);
	}

	void showMemberJoin(String userId, String nick, boolean self)
	{
		// A join line is added to the chat under the member's id and nickname.
		chatAdapter.add(new ChatEntity(userId, nick, getString(R.string.live_member_join)));
	}

	void showMemberCard(String userId)
	{
		// The reply comes back through onHttpResponse, which fills memberCard.
		LiveRequestManager.getInstance().sendRequest(this, new LiveUserInfoRequest(0, this, CurLiveInfo.getLiveId(), userId));
	}

	/**
	 * The view is shown only if it is not already visible, and its tag records the code shown.
	 * Hiding works only with the same code. Example: shown with code 2, a hide call with code 1
	 * leaves it on screen.
	 */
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
				// An empty host avatar is passed as null.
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
		// Releasing and then nulling the heartbeat makes later calls from forceEnd, the end
		// confirm or onDestroy do nothing. It also makes onResume and onPause skip it.
		if (heartbeat != null)
		{
			heartbeat.release();
			heartbeat = null;
		}
	}

	void sendEndLiveRequest()
	{
		// The reply reaches onHttpResponse, which acts only on member-info requests.
		LiveRequestManager.getInstance().sendRequest(this, new LiveEndRequest(0, this, CurLiveInfo.getLiveId(), CurLiveInfo.getRoomNum()));
	}

	/** Leaves the room (the host's leaving dismisses it) and closes. */
	void quitLive(boolean finish)
	{
		// A viewer has no roomManager, so for a viewer this only finishes.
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
		// Message 5 is sent by DragStateListener.onClose. It returns true to mark the message
		// handled; other codes return false.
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
		// The room listener goes first, so no IM events arrive during teardown.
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
		// The teardown is posted to the main thread, whatever thread calls this.
		runOnUiThread(() -> {
			stopLive();
			quitLive(true);
		});
	}

	@Override
	public long getSecond()
	{
		// Whole seconds since startTime, truncated: 61.9 s gives 61.
		return (SystemClock.elapsedRealtime() - startTime) / 1000;
	}

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
		// Messages from any other group are ignored.
		if (!groupId.equals(CurLiveInfo.getChatRoomId()))
		{
			return;
		}
		String sender = message.getSender();
		// The name comes from MySelfInfo for own messages and from CurLiveInfo for the host.
		// Anyone else's name is looked up in their TIM profile.
		String name = sender.equals(MySelfInfo.getInstance().getId()) ? MySelfInfo.getInstance().getNickname()
				: sender.equals(CurLiveInfo.getHostID()) ? CurLiveInfo.getHostName() : TIMManager.getInstance().getUserProfile(sender).getNickName();
		// Each text element becomes its own chat row and other element types are skipped. Example:
		// two texts and an image give two rows.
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
			// The card is filled from the parsed response of the member-info request.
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
		// Joining the IM room fills the member strip with the own entry and the first page.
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

	/**
	 * Tracks the drag layout's state. On close it sends message 5 so handleMessage shows both bars
	 * again.
	 */
	static final class DragStateListener implements LiveDragLayout.LiveDragListener {
		final LiveActivity activity;
		DragStateListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onOpen() {
			this.activity.isDragging = false;
			this.activity.isDragOpen = true;
			Log.e(LiveActivity.TAG, "onOpen");
		}

		@Override
		public final void onDragging(float percent) {
			this.activity.isDragging = true;
			Log.e(LiveActivity.TAG, "onDragging");
		}

		@Override
		public final void onClose() {
			this.activity.isDragging = false;
			this.activity.isDragOpen = false;
			this.activity.handler.sendEmptyMessage(5);
			Log.e(LiveActivity.TAG, "onClose");
		}

	}

	static final class MemberClickListener implements MemberClickHandler.OnMemberClickListener {
		final LiveActivity activity;
		MemberClickListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onMemberClick(final View view, MemberInfo userInfo){
			// selectedMember is set even without network, but the card is shown only when the
			// member is non-null and the network is up.
			activity.selectedMember = userInfo;
			if (this.activity.selectedMember == null || !RequestManager.isNetworkAvailable(this.activity)) return;
			this.activity.memberCard.show(this.activity, this.activity.selectedMember);
			this.activity.showMemberCard(this.activity.selectedMember.getUserId());
		}
	}

	static final class ChatItemClickListener implements AdapterView.OnItemClickListener {
		final LiveActivity activity;
		ChatItemClickListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// A fresh MemberInfo is built from the chat row's sender name and id for each click.
			activity.selectedMember = new MemberInfo();
			ChatEntity entity = (ChatEntity) this.activity.chatAdapter.getItem(pos);
			if (entity == null || !RequestManager.isNetworkAvailable(this.activity)) return;
			activity.selectedMember.setNickname(entity.getSenderName());
			activity.selectedMember.setUserId(entity.getId());
			// The host's avatar comes from CurLiveInfo. Other avatars are looked up in the member list
			// on the main thread, which owns the adapter and selectedMember.
			if(CurLiveInfo.getHostID().equals(entity.getId())){
				this.activity.selectedMember.setUserImage(CurLiveInfo.getHostAvator());
			}else{
				// look up the member's avatar in the member list
				this.activity.runOnUiThread(new MemberAvatarLookup(this));
			}

			// The card opens only when the chat row carried a sender id.
			if(!TextUtils.isEmpty(this.activity.selectedMember.getUserId())) {
				this.activity.memberCard.show(this.activity, this.activity.selectedMember);
				this.activity.showMemberCard(entity.getId());
			}
		}

		/**
		 * Copies the avatar of the matching list member into selectedMember and refreshes the card; it
		 * runs on the main thread.
		 */
		static final class MemberAvatarLookup extends Thread {
			final ChatItemClickListener parent;
			MemberAvatarLookup(ChatItemClickListener listener) {
				this.parent = listener;
			}

			@Override
			public final void run() {
				// The scan does not stop at a match, so if one id appears twice, the later entry's
				// avatar is the one kept.
				for (int i = 0; i < this.parent.activity.memberAdapter.getItemCount(); i++) {
					MemberInfo userInfo = parent.activity.memberAdapter.getMember(i);
					if (userInfo.getUserId().equals(parent.activity.selectedMember.getUserId())) {
						parent.activity.selectedMember.setUserImage(userInfo.getUserImage());
						parent.activity.memberCard.updateMember(parent.activity.selectedMember);

					}
				}
			}
		}
	}

	static final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final LiveActivity activity;
		KeyboardLayoutListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onGlobalLayout() {
			Rect r = new Rect();
			this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			// The keyboard counts as shown when it hides more than a third of the screen. Example:
			// screen 1920 with a visible frame of 1200 gives 720 > 640, so shown.
			final boolean showingSoftKeyboard = (this.activity.screenHeight - (r.bottom - r.top)) > (activity.screenHeight / 3);
			// Only a change of state is acted on. A closing keyboard brings the bars back; an
			// opening one leaves them as they are.
			if (this.activity.isKeyboardShown && !showingSoftKeyboard || !this.activity.isKeyboardShown && showingSoftKeyboard) {
				this.activity.isKeyboardShown = showingSoftKeyboard;
				if (!showingSoftKeyboard) {
					this.activity.toolBar.setVisibility(View.VISIBLE);
					this.activity.bottomBar.setVisibility(View.VISIBLE);

				}

			}

		}
	}

	static final class EndLiveConfirmListener implements LiveDialog.LiveEndConfirmListener {
		final LiveActivity activity;
		EndLiveConfirmListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onConfirm() {
			// Code 1 marks this loading view as the end-of-live one.
			this.activity.showLoadingView(true, 1);
			// The live is ended, the heartbeat stopped and the server told, in that order.
			// Quitting the room and finishing happen even when liveHelper is null.
			if (activity.liveHelper != null) {
				activity.liveHelper.endLive(true);
				activity.stopLive();
				activity.sendEndLiveRequest();
			}
			activity.quitLive(true);
		}
	}

	static final class InputDismissListener implements DialogInterface.OnDismissListener {
		final LiveActivity activity;
		InputDismissListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onDismiss(DialogInterface dialogInterface) {

			// contentView's parent must be a FrameLayout, because its layout params are cast to
			// FrameLayout.LayoutParams. Dismissing the input dialog zeroes its margins.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.contentView.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			this.activity.contentView.setLayoutParams(params);
		}
	}

	static final class RecordConfirmClickListener implements View.OnClickListener {
		final LiveActivity activity;
		RecordConfirmClickListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onClick(View v) {
			activity.recordFileName = this.activity.fileNameEdit.getText().toString();
			activity.recordParam.setFilename(activity.recordFileName);
			activity.recordTags = this.activity.recordTagsEdit.getText().toString();

			activity.classIdText = this.activity.classIdEdit.getText().toString();
			Log.d(LiveActivity.TAG, "onClick classId " + activity.classIdText);
			// An empty class ID, or one that isn't a whole number in int range, shows a toast and
			// leaves the dialog open.
			if (activity.classIdText.equals("")) {
				Toast.makeText(activity.getApplicationContext(), "classID can not be empty", Toast.LENGTH_LONG).show();
			} else {
				try {
					activity.recordParam.setClassId(Integer.parseInt(activity.classIdText));
				} catch (NumberFormatException e) {
					Toast.makeText(activity.getApplicationContext(), "classID is not a valid number", Toast.LENGTH_LONG).show();
					return;
				}
				// Only after a valid class ID are the check boxes read and recording started; the
				// bottom bar then returns and the dialog closes.
				activity.recordParam.setTransCode(activity.transCodeCheck.isChecked());
				activity.recordParam.setSreenShot(activity.screenShotCheck.isChecked());
				activity.recordParam.setWaterMark(activity.waterMarkCheck.isChecked());
				activity.liveHelper.startRecord(activity.recordParam);

				activity.onRecordSettingClosed();
				activity.recordDialog.dismiss();

			}

		}
	}

	static final class RecordCancelClickListener implements View.OnClickListener {
		final LiveActivity activity;
		RecordCancelClickListener(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onClick(View v) {
			// Cancel starts no recording; it only restores the bottom bar and closes the dialog.
			activity.onRecordSettingClosed();
			activity.recordDialog.dismiss();
		}
	}

	static final class TipTouchListener implements View.OnTouchListener {
		final LiveActivity activity;
		final View tipView;
		TipTouchListener(LiveActivity activity, View view) {
			this.activity = activity;
			this.tipView = view;
		}
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed so that it still reaches the views
			// below.
			activity.overlayContainer.removeView(this.tipView);
			return false;
		}
	}

	static final class MemberScrollListener extends RecyclerView.OnScrollListener {
		final LiveActivity activity;
		MemberScrollListener(LiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// For the host, once the strip holds at least a page, every scroll callback reloads
			// the first page and replaces the strip.
			if (AppContext.isHost() && activity.memberAdapter.getItemCount() >= RankLiveListRequest.PAGE_SIZE) {
				activity.loadMemberList(true);
			}
			// load more once the last item is visible
			if (!activity.isLoadingMore && dx > 0 && activity.hasMoreMembers) {
				// Reached only when no load is running, the strip is moving right (dx > 0) and
				// more members remain. The next page loads once the last item is in view.
				int lastVisibleItem = ((LinearLayoutManager) activity.memberListView.getLayoutManager()).findLastVisibleItemPosition();
				int totalItemCount = activity.memberAdapter.getItemCount();
				if (lastVisibleItem + 1 >= totalItemCount) {
					activity.setLoadingMore(true);
					activity.loadMoreMembers();
				}
			}
		}

		@Override
		public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Any state other than idle counts as moving.
			if (newState != RecyclerView.SCROLL_STATE_IDLE) {
				activity.isScrollIdle = false;

			} else {
				activity.isScrollIdle = true;
			}
		}

	}

	static final class AddSelfMemberTask implements Runnable {
		final LiveActivity activity;
		AddSelfMemberTask(LiveActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void run() {
			MemberInfo info = new MemberInfo(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(),
					MySelfInfo.getInstance().getAvatar());
			// The own entry is added to the chat and the strip only when MySelfInfo has an id.
			if (info.getUserId() != null) {
				this.activity.showMemberJoin(info.getUserId(), info.getNickname(), true);
				this.activity.memberAdapter.addMember(info);
				// While the strip is moving, it is sent back to its first position.
				if (!this.activity.isScrollIdle) {
					this.activity.memberListView.scrollToPosition(0);
				}
			}
		}
	}
}
