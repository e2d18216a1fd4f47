package com.veldania.souyue.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.live.model.ChatEntity;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.MemberInfo;
import http.RequestManager;

final class LiveActivity$5 implements AdapterView.OnItemClickListener {
    final LiveActivity activity;
    LiveActivity$5(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Every tap replaces the selection, even when the tap is then ignored for a missing entry
        // or no network.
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
            this.activity.runOnUiThread(new LiveActivity$5$1(this));
        }

        // No card is shown without a user ID from the chat entry.
        if(!TextUtils.isEmpty(this.activity.selectedMember.getUserId())) {
            this.activity.memberCard.show(this.activity, this.activity.selectedMember);
            this.activity.showMemberCard(entity.getId());
        }
    }
}
