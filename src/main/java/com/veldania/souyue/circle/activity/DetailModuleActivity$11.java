package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivity$11 implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$11(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Close action of the more dialog; it only dismisses.
        this.activity.moreDialog.dismiss();
    }
}
