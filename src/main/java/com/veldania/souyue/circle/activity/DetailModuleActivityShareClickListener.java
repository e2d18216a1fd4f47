package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivityShareClickListener implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityShareClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$6000, then closes the more dialog.
        DetailModuleActivity.access$6000(this.activity);
        this.activity.moreDialog.dismiss();
    }


}
