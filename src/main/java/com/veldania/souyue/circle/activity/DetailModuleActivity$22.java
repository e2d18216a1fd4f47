package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailModuleActivity$22 implements View.OnClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$22(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.promptDialog.dismiss();
        // The prompt closes before access$6400, the same call the $37 callback makes.
        DetailModuleActivity.access$6400(this.activity);
    }
}
