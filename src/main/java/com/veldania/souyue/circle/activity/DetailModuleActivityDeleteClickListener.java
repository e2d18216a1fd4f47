package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityDeleteClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityDeleteClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$6100, then closes the more dialog.
        DetailModuleActivity.access$6100(this.activity);
        this.activity.moreDialog.dismiss();
    }
}
