/*
 * On a button press, records a share stat tagged "jhq" from the activity's share title, keyword,
 * srp id, image and URL, then calls the activity's shareToWangyouTuiJian; no share content is held
 * here.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import stats.CircleStatHelper;

final class DetailActivityShareToWangyouTuiJianConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityShareToWangyouTuiJianConfirmListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        CircleStatHelper.statShare(this.activity, this.activity.shareTitle, this.activity.keyword, this.activity.srpId, this.activity.shareImageUrl, this.activity.shareUrl, "jhq");
        this.activity.shareToWangyouTuiJian();
    }
}
