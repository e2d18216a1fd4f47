package com.veldania.souyue.live.activity;

import android.view.View;

import com.veldania.souyue.live.model.MemberInfo;
import http.RequestManager;

import adapter.MemberClickHandler;

final class LiveActivity$4 implements MemberClickHandler.OnMemberClickListener {
    final LiveActivity activity;
    LiveActivity$4(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onMemberClick(final View view, MemberInfo userInfo){
        // The selection is stored before the checks, so a null member or no network leaves it set
        // while no card is shown.
        activity.selectedMember = userInfo;
        if (this.activity.selectedMember == null || !RequestManager.isNetworkAvailable(this.activity)) return;
        this.activity.memberCard.show(this.activity, this.activity.selectedMember);
        this.activity.showMemberCard(this.activity.selectedMember.getUserId());
    }
}
