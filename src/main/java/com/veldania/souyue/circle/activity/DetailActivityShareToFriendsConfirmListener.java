/*
 * Confirm listener for sharing to friends that takes from two sources: the stat's title, keyword,
 * srp id, image and URL are read from the activity's fields at press time, while the content
 * passed on is the ShareContent2 fixed at construction.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import share.ShareContent2;

import stats.CircleStatHelper;

final class DetailActivityShareToFriendsConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    final ShareContent2 content;
    
    DetailActivityShareToFriendsConfirmListener(final DetailActivity activity, final ShareContent2 content) {
        this.activity = activity;
        this.content = content;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The share stat, tagged "sy_webfriend", is recorded before the captured content is passed
        // to shareToFriends.
        CircleStatHelper.statShare(this.activity, this.activity.shareTitle, this.activity.keyword, this.activity.srpId, this.activity.shareImageUrl, this.activity.shareUrl, "sy_webfriend");
        DetailActivity.shareToFriends(this.activity, this.content);
    }
}
