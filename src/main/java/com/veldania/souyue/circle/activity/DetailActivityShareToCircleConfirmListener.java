/*
 * Holds the detail activity and the share content built before the dialog showed; a button press
 * shares that content to a circle through DetailActivity's static shareToCircle helper.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import share.ShareContent2;

final class DetailActivityShareToCircleConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    final ShareContent2 content;
    
    DetailActivityShareToCircleConfirmListener(final DetailActivity activity, final ShareContent2 content) {
        this.activity = activity;
        this.content = content;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Passes the content captured at dialog creation; unlike DetailActivityShareToFriendsConfirmListener, no share stat
        // is recorded.
        DetailActivity.shareToCircle(this.activity, this.content);
    }
}
