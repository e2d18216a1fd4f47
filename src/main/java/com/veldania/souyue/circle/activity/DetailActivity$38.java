package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$38 implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivity$38(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Same action as DetailActivity$37; the pressed button index is ignored.
        DetailActivity.access$8800(this.activity);
    }
}
