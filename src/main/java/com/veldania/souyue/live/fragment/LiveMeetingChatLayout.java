/*
 * Shows a live meeting chat list that can switch between all messages and host-only messages, with
 * a popup to choose the mode and an animated hint for unseen messages. setData must run first,
 * since it supplies the listener and the two message lists the adapter uses. The owner adds
 * messages to those lists and then calls onNewMessage or refreshAdapter. A pull on the list header
 * asks the listener for older history. Scroll callbacks record whether the user has left the
 * bottom, which decides whether new messages scroll into view or show the hint.
 */
package com.veldania.souyue.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.ChatMeetEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.utils.DensityUtils;
import http.RequestManager;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.views.customviews.HeaderListView;

import chatadapter.ChatAdapter;

import java.util.ArrayList;

public class LiveMeetingChatLayout extends RelativeLayout implements
        View.OnClickListener {

    private HeaderListView chatListView;
    private ChatAdapter adapter;
    private View changeContentView;

    /**
     * True while the adapter shows hostOnlyMessages; setHostOnly is the only place that changes it
     * after setData.
     */
    private boolean hostOnlyState = false;
    private TextView hostOnlyButton;
    private TextView allButton;
    private Context context;
    private PopupWindow changeContentPopup;
    private int[] popupOffset;
    private ChatViewListener chatViewListener;
    /**
     * Mode given to setData; it sets the popup buttons' first selection when the popup is built.
     */
    private boolean initialHostOnly;
    private View newCommentHint;
    private ImageView newCommentIcon;
    private AnimationDrawable newCommentAnimation;
    /**
     * True once a scroll stops away from the last row; new messages then show the hint instead of
     * auto-scrolling.
     */
    private boolean userScrolledUp = false;
    private ArrayList<ChatMeetEntity> allMessages;
    private ArrayList<ChatMeetEntity> hostOnlyMessages;
    MemberInfo selectedMember;

    public LiveMeetingChatLayout(Context context) {
        this(context, null);
    }

    public LiveMeetingChatLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public LiveMeetingChatLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.fragment_live_meeting_chat, this);
        // Kept for the layout inflater service used when the popup is built.
        this.context = getContext();
        changeContentView = findViewById(R.id.imgbtn_change_content);
        chatListView = (HeaderListView) findViewById(R.id.im_msg_listview);
        newCommentHint = findViewById(R.id.live_btn_have_new_comment);
        newCommentHint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollToLatest();

            }
        });
        newCommentIcon = (ImageView) findViewById(R.id.live_btn_have_new_comment_icon);
        chatListView.setCacheColorHint(Color.TRANSPARENT);
        chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatListView.setOnRefreshListener(new HeaderListView.OnRefreshListener() {

            public void onRefresh() {
                Log.e("LiveMeetingChatView", "setOnRefreshListener + onRefresh");
                // History paging always keys off the first entry of the full list, even in
                // host-only mode. allMessages must be set here; an empty chat or lastId is sent
                // as "0".
                String lastId = allMessages.isEmpty() ? "" : allMessages.get(0).getLastId();
                chatViewListener.getHistoryComment(TextUtils.isEmpty(lastId) ? "0"
                        : lastId);

            }
        });

        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                chatListView.setScrollState(scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    chatListView.getFirstVisiblePosition();
                    // Example: with getCount() 31 (the refresh header included), the list is at
                    // the bottom when the last visible position is 30.
                    boolean atBottom = chatListView.getLastVisiblePosition() == chatListView.getCount() - 1;
                    if (atBottom) {
                        userScrolledUp = false;
                        showNewCommentHint(false);
                    } else {
                        userScrolledUp = true;
                    }
                }

                Log.e("LiveMeetingChatView",
                        "onScrollStateChange" + userScrolledUp);
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Passes the first visible row to the header list view on each scroll.
                chatListView.setFirstVisibleItem(firstVisibleItem);

            }
        });

        changeContentView.setOnClickListener(this);
    }

    /**
     * Both lists are kept by reference. Callers add messages to them and then call onNewMessage or
     * refreshAdapter. hasHostIn picks the starting list, the state and the popup's initial
     * selection.
     */
    public final void setData(ChatViewListener listener,
            ArrayList<ChatMeetEntity> all, ArrayList<ChatMeetEntity> hostOnly,
            boolean hasHostIn) {
        initialHostOnly = hasHostIn;
        hostOnlyState = hasHostIn;
        chatViewListener = listener;
        allMessages = all;
        hostOnlyMessages = hostOnly;
        adapter = new ChatAdapter(getContext(),
                initialHostOnly ? hostOnlyMessages : allMessages);
        chatListView.setAdapter(adapter);
        chatListView.setOnItemClickListener(adapter);
        // 初始默认显示最底部
        chatListView.setSelection(adapter.getCount());

        adapter.setChatItemClickListener(new ChatAdapter.ChatItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // A new MemberInfo replaces the old one on each click, even when the entry is
                // null.
                selectedMember = new MemberInfo();
                ChatMeetEntity entity = (ChatMeetEntity) adapter.getItem(position);
                if (entity != null) {
                    // Offline, clicks are dropped silently.
                    if (!RequestManager.isNetworkAvailable(getContext())) {
                        return;
                    }
                    selectedMember.setNickname(entity.getSenderName());
                    selectedMember.setUserId(entity.getId());
                    // 判断是不是主播
                    String hostImg = entity.getHeadIcon();
                    // Messages from the host show the host avatar from CurLiveInfo rather than the
                    // message's own icon; CurLiveInfo.getHostID() must be non-null here.
                    if (CurLiveInfo.getHostID().equals(entity.getId())) {
                        hostImg = CurLiveInfo.getHostAvator();
                    }
                    selectedMember.setUserImage(hostImg);
                    // The member dialog opens only for senders with a non-empty id.
                    if (!TextUtils.isEmpty(selectedMember.getUserId()))
                        chatViewListener.showMemberDialog(selectedMember);
                }
            }

        });

    }
    
    /**
     * Redraws the current list after the owner has changed it in place.
     */
    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public interface ChatViewListener {
        public void getHistoryComment(String lastId);

        public void changeHostOnlyState(boolean isHostOnly);

        public void showMemberDialog(MemberInfo member);
    }

    /**
     * Ends the header's refreshing state after a history load.
     */
    public final void stopRefresh() {
        chatListView.resetState();
    }

    public final void onNewMessage(int size) {

        // At the bottom, the list follows new messages by jumping to the end.
        if (!userScrolledUp) {
            chatListView.setSelection(adapter.getCount());
        } else {
            // In host-only mode, a size of 0 hides the hint and returns.
            if (hostOnlyState && size == 0) {
                showNewCommentHint(false);
                return;
            }
            // The hint is only shown while the chat list is visible and its last row is not.
            if (chatListView.getVisibility() == View.VISIBLE) {
                int last = chatListView.getLastVisiblePosition();
                int count = chatListView.getCount();
                // If the last row (the count includes the refresh header) is already visible, no
                // hint is needed.
                if (last == count - 1) {

                } else {
                    Log.e("LiveMeetingChatView", "last" + last + "     count "
                            + count);
                    showNewCommentHint(true);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        // Before setData supplies the listener, the button only shows a toast.
        if (chatViewListener == null) {
            ToastUtils.makeWhiteToast(getContext(), "mLiveMeetingChatView is null", Toast.LENGTH_SHORT);
            ToastUtils.showPendingToast();
            return;
        }
        if (changeContentView.getId() == vId) {
            View anchor = changeContentView;
            int popupHeight = 123;
            // The popup and its offset are built once and reused, so the offset reflects where the
            // anchor was on the first click.
            if (changeContentPopup == null) { // 首次点击时创建弹窗
                LayoutInflater factory = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = factory.inflate(
                        R.layout.live_meeting_change_content_popup, null);
                hostOnlyButton = (TextView) popupView
                        .findViewById(R.id.btn_change_content_host_only);
                allButton = (TextView) popupView
                        .findViewById(R.id.btn_change_content_all);
                if (allButton != null && hostOnlyButton != null) {
                    // The first selection comes from initialHostOnly; setHostOnly keeps the
                    // buttons in step after that.
                    hostOnlyButton.setSelected(initialHostOnly);
                    allButton.setSelected(!initialHostOnly);
                }
                hostOnlyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHostOnly(true);
                    }
                });
                allButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHostOnly(false);
                    }
                });
                changeContentPopup = new PopupWindow(popupView, DensityUtils.dip2px(
                        context, 134), DensityUtils.dip2px(context, popupHeight));
                changeContentPopup.setFocusable(true);
                changeContentPopup
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Measured only here; later layout changes don't move the popup.
                popupOffset = getPopupOffset(anchor,
                        popupView);
            }
            // Shown at a fixed screen offset from the top, with x and y from getPopupOffset.
            changeContentPopup.showAtLocation(anchor, Gravity.TOP,
                    popupOffset[0], popupOffset[1]);
        }
    }

    /**
     * 滚动到最新一条
     */
    public final void scrollToLatest() {
        // Clears the scrolled-up flag, so later messages auto-scroll again.
        userScrolledUp = false;
        showNewCommentHint(false);
        chatListView.setSelection(adapter.getCount());

    }

    /**
     * @param show
     *            是否显示新信息提示
     */
    public final void showNewCommentHint(boolean show) { // 直播评论部分的显示
        if (show) {
            // The icon's drawable is fetched once, and must be an AnimationDrawable for the cast
            // to work.
            if (newCommentAnimation == null) {
                newCommentAnimation = (AnimationDrawable) newCommentIcon
                        .getDrawable();
            }
            newCommentHint.setVisibility(View.VISIBLE);
            newCommentAnimation.start();
        } else {
            // Stops the animation only if it was created and is running, then hides the hint.
            if (newCommentAnimation != null && newCommentAnimation.isRunning())
                newCommentAnimation.stop();
            newCommentHint.setVisibility(View.GONE);
        }
    }

    public final void setHostOnly(boolean state) {
        // Choosing the current mode does nothing, so the listener hears only real changes.
        if (hostOnlyState != state) {
            hostOnlyState = state;
            // Resets the header state before the list under it is swapped.
            chatListView.resetState();
            if (hostOnlyState) {
                adapter.setList(hostOnlyMessages);
            } else {
                adapter.setList(allMessages);
            }
            if (allButton != null && hostOnlyButton != null) {
                hostOnlyButton.setSelected(state);
                allButton.setSelected(!state);
            }
            // Tells the listener about the new mode before the list is redrawn and moved to its
            // end.
            chatViewListener.changeHostOnlyState(hostOnlyState);
            adapter.notifyDataSetChanged();
            // 默认显示最底部
            chatListView.setSelection(adapter.getCount());
            showNewCommentHint(false);

        }

    }

    /**
     * 计算弹窗显示位置：靠屏幕右侧，位于锚点下方
     */
    private int[] getPopupOffset(View v, View popupView) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int height = v.getHeight();
        // The screen width, not the anchor's x, sets the horizontal position, so the popup sits at
        // the right edge.
        int width = DensityUtils.getScreenWidth(v.getContext());
        // Measuring with spec 0 (UNSPECIFIED) gives the popup's natural width before it is shown.
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();

        // Example: screen 1080 px and popup 402 px give x 678; an anchor at y 200 with height 96
        // gives y 296, just below it.
        int xOffset = width - popupWidth;
        int h = location[1] + height;
        return new int[] { xOffset, h };
    }

}
