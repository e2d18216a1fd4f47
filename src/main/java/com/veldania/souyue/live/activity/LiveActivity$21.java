package com.veldania.souyue.live.activity;

import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.model.MySelfInfo;

final class LiveActivity$21 implements Runnable {
    final LiveActivity activity;
    LiveActivity$21(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        MemberInfo info = new MemberInfo(MySelfInfo.getInstance().getId(), MySelfInfo.getInstance().getNickname(),
                MySelfInfo.getInstance().getAvatar());
        // The own entry is shown and added only when a user ID is known.
        if (info.getUserId() != null) {
            this.activity.showMemberJoin(info.getUserId(), info.getNickname(), true);
            this.activity.memberAdapter.addMember(info);
            // Jumps to the head only while the list is moving; an idle list keeps its position.
            if (!this.activity.isScrollIdle) {
                this.activity.memberListView.scrollToPosition(0);
            }
        }
    }
}
