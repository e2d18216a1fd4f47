package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$37 implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivity$37(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Whichever button fires, access$8800 runs; DetailActivity$38 does the same.
        DetailActivity.access$8800(this.activity);
    }
}
