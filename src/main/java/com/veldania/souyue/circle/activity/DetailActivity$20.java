package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivity$20 implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivity$20(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Closes the tip popup before running the same step the DetailActivity$31 callback runs.
        this.activity.tipPopup.dismiss();
        DetailActivity.access$6200(this.activity);
    }
}
