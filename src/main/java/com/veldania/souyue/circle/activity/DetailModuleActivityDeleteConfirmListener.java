/*
 * Dialog button handler that turns any button press into a call to the activity's static
 * deletePost. The id argument is never checked, so every button wired to this listener deletes.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

import com.veldania.souyue.utils.UserManager;

final class DetailModuleActivityDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteConfirmListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The dialog closes first, then deletePost gets the post id and current token.
        dialog.dismiss();
        // The token is fetched from UserManager on each click rather than being kept in this
        // object.
        DetailModuleActivity.deletePost(this.activity,
                this.activity.postId,
                UserManager.getInstance().getToken());
    }
}
