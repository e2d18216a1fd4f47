package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivity$14 implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$14(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$6000, then closes the more dialog.
        DetailModuleActivity.access$6000(this.activity);
        this.activity.moreDialog.dismiss();
    }


}
