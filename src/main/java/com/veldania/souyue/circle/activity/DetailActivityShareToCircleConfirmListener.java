package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import share.ShareContent2;

final class DetailActivityShareToCircleConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    final ShareContent2 val$content;
    
    DetailActivityShareToCircleConfirmListener(final DetailActivity activity, final ShareContent2 val$content) {
        this.activity = activity;
        this.val$content = val$content;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Passes the content captured at dialog creation; unlike DetailActivityShareToFriendsConfirmListener, no share stat
        // is recorded.
        DetailActivity.shareToCircle(this.activity, this.val$content);
    }
}
