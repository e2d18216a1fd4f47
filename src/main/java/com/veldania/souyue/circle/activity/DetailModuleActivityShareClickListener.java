/*
 * More-menu entry for sharing that holds only the detail activity. The share menu is raised while
 * the more dialog is still showing, because dismissal comes afterwards.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityShareClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityShareClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs showShareMenu, then closes the more dialog.
        DetailModuleActivity.showShareMenu(this.activity);
        this.activity.moreDialog.dismiss();
    }


}
