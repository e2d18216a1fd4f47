package com.veldania.souyue.live.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.net.req.RankLiveListRequest;

final class LiveActivity$19 extends RecyclerView.OnScrollListener {
    final LiveActivity activity;
    LiveActivity$19(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // For the host, once a full page of members is listed, every scroll event calls
        // loadMemberList(true).
        if (AppContext.isHost() && activity.memberAdapter.getItemCount() >= RankLiveListRequest.PAGE_SIZE) {
            activity.loadMemberList(true);
        }
        // load more once the last item is visible
        if (!activity.isLoadingMore && dx > 0 && activity.hasMoreMembers) {
            // Only horizontal scrolling toward the end (dx > 0) counts, and only while no load is
            // running and more members exist.
            int lastVisibleItem = ((LinearLayoutManager) activity.memberListView.getLayoutManager()).findLastVisibleItemPosition();
            int totalItemCount = activity.memberAdapter.getItemCount();
            // Example: with 20 items and last visible index 19, 19 + 1 >= 20 triggers the load.
            // isLoadingMore is set first so later scroll events skip this block.
            if (lastVisibleItem + 1 >= totalItemCount) {
                activity.setLoadingMore(true);
                activity.loadMoreMembers();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // isScrollIdle is read when the own entry is added, to decide whether to jump to the head.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            activity.isScrollIdle = false;

        } else {
            activity.isScrollIdle = true;
        }
    }

}
