/*
 * Runs when the delete confirmation is accepted: the dialog is dismissed first, then the activity
 * deletes the post with its blogId on behalf of the signed-in user id from UserManager.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import com.veldania.souyue.utils.UserManager;

final class DetailActivityDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityDeleteConfirmListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        dialogInterface.dismiss();
        DetailActivity.deletePost(this.activity, this.activity.blogId, UserManager.getInstance().getUserId());
    }
}
