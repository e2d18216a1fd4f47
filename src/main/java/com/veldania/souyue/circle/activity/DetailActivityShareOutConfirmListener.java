/*
 * Dialog button listener that hands the confirmed share to the activity's confirmShare; neither
 * the dialog nor the button index is used.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityShareOutConfirmListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityShareOutConfirmListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.confirmShare();
    }
}
