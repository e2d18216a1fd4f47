/*
 * Runs the viewer's side of a meeting, where chat messages are shown only after the host is known.
 * onCreate wires the chat layout, the player and the input dialog, registers for room messages and
 * signs in. loginSucc asks for the newest page of earlier messages. The first page that arrives
 * records the host in CurLiveInfo, joins the chat room and starts the stream. Later pages are put
 * ahead of what is shown, and custom room messages of command 18 are added at the end. The playing
 * flag gates this order, and CurLiveInfo's host id decides which messages also go into
 * hostMessages.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.fragment.LiveMeetingChatLayout;
import com.veldania.souyue.live.model.ChatMeetEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveCommentListInfo;
import com.veldania.souyue.live.model.LiveCommentListInfos;
import com.veldania.souyue.live.model.LiveMeetMsgInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveCommentListRequest;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.MemberCard;
import com.veldania.souyue.live.views.customviews.ChatInputDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import core.LiveRequestManager;
import helper.LiveLoginHelper;
import helper.LiveMessageFormatter;
import helper.LivePlayerController;
import livecontrol.LiveControlHelper;
import listener.ActivityFinishListener;
import listener.PlayerEventListener;

/**
 * Module: 直播邀请会, the viewer's side: the meeting's stream and its chat (all, or the host's
 * only), its earlier messages from the server, and the viewer's own messages (type 1).
 */
public class LiveMeetingActivity extends BaseActivity implements LiveMeetingChatLayout.ChatViewListener,
        PlayerEventListener, ActivityFinishListener, TIMManager.TIMRoomListener, HttpCallback {
    /** The room command that carries a meeting message (a LiveMeetMsgInfo). */
    private static final int MEETING_MESSAGE = 18;

    /**
     * Display order is oldest first: history pages go in at index 0 and live messages are
     * appended. hostMessages is the subset whose sender id equals CurLiveInfo's host id. Both
     * lists are handed to chatLayout.setData, and refreshAdapter follows every change to them.
     */
    private final ArrayList<ChatMeetEntity> allMessages = new ArrayList<ChatMeetEntity>();
    private final ArrayList<ChatMeetEntity> hostMessages = new ArrayList<ChatMeetEntity>();
    private final MemberCard memberCard = new MemberCard();
    private LiveMeetingChatLayout chatLayout;
    private LivePlayerController playerController;
    private LiveLoginHelper loginHelper;
    private ChatInputDialog inputDialog;
    private String foreshowId;
    /**
     * Set through changeHostOnlyState and read only when choosing the argument for
     * chatLayout.onNewMessage.
     */
    private boolean hostOnly;
    /**
     * False until the first history page arrives. It makes that page do the room and stream setup
     * once, and until then onNewMessage drops every message.
     */
    private boolean playing;

    /**
     * FLAG_ACTIVITY_NEW_TASK is always added, so any Context, not only an Activity, can start this
     * screen.
     */
    public static void invoke(Context context, String foreshowId, String thumb) {
        Intent intent = new Intent(context, LiveMeetingActivity.class);
        intent.putExtra("foreshowId", foreshowId);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on while the stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_meeting);
        foreshowId = getIntent().getStringExtra("foreshowId");
        chatLayout = (LiveMeetingChatLayout) findViewById(R.id.meeting_chat_layout);
        chatLayout.setData(this, allMessages, hostMessages, false);
        // The player gets this activity as its event listener. It joins no room and plays nothing
        // until onHttpResponse handles the first page.
        playerController = new LivePlayerController(this, (TXCloudVideoView) findViewById(R.id.video_view), this);

        ChatInputDialog.initEmoji(getApplicationContext());
        inputDialog = new ChatInputDialog(this);
        inputDialog.setLiveControlHelper(new LiveControlHelper());
        inputDialog.setSendType(1);
        findViewById(R.id.meeting_comment).setOnClickListener(v -> inputDialog.showInput());

        // Removed again in onDestroy. Messages that arrive before the first page are discarded by
        // the playing check in onNewMessage.
        TIMManager.getInstance().addRoomListener(this);
        // The first page of messages comes once the viewer is signed in to the live service.
        loginHelper = new LiveLoginHelper(this, this);
        loginHelper.login(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().removeRoomListener(this);
        playerController.onDestroy();
    }

    @Override
    public void loginSucc() {
        // "0" is the cursor for the newest page. Further pages come through getHistoryComment from
        // the chat layout, with the cursor it passes.
        getHistoryComment("0");
    }

    @Override
    public void loginFail() {
        ToastUtils.showToast(context, LiveMessageFormatter.formatMessage(this, getString(R.string.live_end_tips_loginout), 1));
        // The helper handles the failure after the toast is shown.
        loginHelper.onLoginFailed();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getHistoryComment(String lastId) {
        // The reply comes back to onHttpResponse or onHttpError on this activity.
        LiveCommentListRequest request = new LiveCommentListRequest(0, this);
        // Asks for at most "10" comments of this foreshow, older than lastId.
        request.buildParams(foreshowId, "10", lastId);
        LiveRequestManager.getInstance().sendRequest(this, request);
    }

    @Override
    public void changeHostOnlyState(boolean isHostOnly) {
        hostOnly = isHostOnly;
    }

    @Override
    public void showMemberDialog(MemberInfo member) {
        memberCard.show(this, member);
    }

    /** A page of earlier messages goes on top; the first one also gives the room and the stream. */
    @Override
    public void onHttpResponse(BaseRequest request) {
        LiveCommentListInfos infos = (LiveCommentListInfos) request.getLastResponse();
        // Read before playing is set, so only the very first successful page joins and plays;
        // every later page skips to the merge.
        boolean first = !playing;
        if (first) {
            playing = true;
            LiveAnchorInfo host = infos.getAnchorInfo();
            // The host is stored before the page's comments are sorted below, because add compares
            // each sender with CurLiveInfo.getHostID(). For example, host userId 1024 is stored as
            // "1024", and a comment with userId "1024" then lands in hostMessages.
            CurLiveInfo.setRoomNum(infos.getRoomId());
            CurLiveInfo.setHostID(String.valueOf(host.getUserId()));
            CurLiveInfo.setHostName(host.getNickname());
            CurLiveInfo.setHostAvator(host.getUserImage());
            // Join the chat room named by CurLiveInfo, then play the page's stream address.
            playerController.joinRoom(CurLiveInfo.getChatRoomId());
            playerController.startPlay(infos.getPlayUrl());
        }
        // Collected apart so that one addAll(0, …) per list keeps the page's own order ahead of
        // the older content. For example, a page [a, b] put before [c, d] gives [a, b, c, d].
        ArrayList<ChatMeetEntity> all = new ArrayList<ChatMeetEntity>();
        ArrayList<ChatMeetEntity> host = new ArrayList<ChatMeetEntity>();
        for (LiveCommentListInfo comment : infos.getCommentList()) {
            add(comment.toChatMeetEntity(), all, host);
        }
        allMessages.addAll(0, all);
        hostMessages.addAll(0, host);
        chatLayout.refreshAdapter();
        // Ends the pull-to-refresh state, whether or not the page had any comments.
        chatLayout.stopRefresh();
        // Only the first page jumps to the newest line; older pages leave the reader's position
        // alone.
        if (first) {
            chatLayout.scrollToLatest();
        }
    }

    @Override
    public void onHttpError(BaseRequest request) {
        // If the first page fails, playing stays false: live messages keep being dropped, and the
        // next page that succeeds does the room and stream setup.
        chatLayout.stopRefresh();
    }

    /** Adds the message to both lists when the host sent it; says whether it did. */
    private static boolean add(ChatMeetEntity entity, ArrayList<ChatMeetEntity> all, ArrayList<ChatMeetEntity> host) {
        // Every message goes into all. A null sender id never counts as the host's.
        all.add(entity);
        boolean fromHost = entity.getId() != null && entity.getId().equals(CurLiveInfo.getHostID());
        if (fromHost) {
            host.add(entity);
        }
        return fromHost;
    }

    @Override
    public void onNewMessage(String groupId, TIMMessage message) {
        // Ignores everything before the first page and anything from another group.
        if (!playing || !groupId.equals(CurLiveInfo.getChatRoomId())) {
            return;
        }
        String sender = message.getSender();
        boolean self = sender.equals(MySelfInfo.getInstance().getId());
        // One room message can carry several elements; only custom ones are parsed.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem element = message.getElement(i);
            if (!(element instanceof TIMCustomElem)) {
                continue;
            }
            // The element's bytes are read as UTF-8 JSON holding an int "userAction" and an
            // "actionParam" object.
            JsonObject command = JsonParser.parseString(new String(((TIMCustomElem) element).getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Other commands are skipped; only MEETING_MESSAGE becomes a chat line.
            if (command.get("userAction").getAsInt() == MEETING_MESSAGE) {
                LiveMeetMsgInfo info = new Gson().fromJson(command.get("actionParam"), LiveMeetMsgInfo.class);
                // Live messages have no server id, so lastId is "". The name is this user's
                // nickname when self, the stored host name when the sender is the host, and
                // otherwise the chat service's profile nickname. Only this user's own lines get an
                // avatar; the others get null.
                boolean fromHost = add(new ChatMeetEntity("", sender,
                        self ? MySelfInfo.getInstance().getNickname() : sender.equals(CurLiveInfo.getHostID()) ? CurLiveInfo.getHostName() : TIMManager.getInstance().getUserProfile(sender).getNickName(),
                        self ? MySelfInfo.getInstance().getAvatar() : null, info.getMessage()), allMessages, hostMessages);
                chatLayout.refreshAdapter();
                // Passes 0 when host-only view is on and the sender is not the host, and 1
                // otherwise. For example, hostOnly true with a viewer's message gives 0.
                chatLayout.onNewMessage(hostOnly && !fromHost ? 0 : 1);
            }
        }
    }

    /**
     * Member join and leave events are ignored.
     */
    @Override
    public void onMemberEvent(String groupId, String member, int event) {
    }
}
