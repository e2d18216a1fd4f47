/*
 * Click handler that only dismisses the activity's more dialog. moreDialog must be non-null when
 * the click arrives, or the call throws.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityMoreMenuCloseClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityMoreMenuCloseClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.moreDialog.dismiss();
    }
}
