package com.veldania.souyue.live.activity;

import com.veldania.souyue.live.model.MemberInfo;

/**
 * Copies the avatar of the matching list member into selectedMember and refreshes the card; it
 * runs on the main thread.
 */
final class LiveActivity$5$1 extends Thread {
    final LiveActivity$5 parent;
    LiveActivity$5$1(LiveActivity$5 liveActivity$5) {
        this.parent = liveActivity$5;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.parent.activity.memberAdapter.getItemCount(); i++) {
            MemberInfo userInfo = parent.activity.memberAdapter.getMember(i);
            // Every match is applied; the loop does not stop at the first one.
            if (userInfo.getUserId().equals(parent.activity.selectedMember.getUserId())) {
                parent.activity.selectedMember.setUserImage(userInfo.getUserImage());
                parent.activity.memberCard.updateMember(parent.activity.selectedMember);

            }
        }
    }
}
