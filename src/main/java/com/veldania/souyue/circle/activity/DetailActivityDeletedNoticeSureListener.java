/*
 * Closes the detail screen from a dialog button by calling the static finish helper on the
 * activity captured at construction; the dialog itself is left alone.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityDeletedNoticeSureListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityDeletedNoticeSureListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Whichever button fires, finish runs; DetailActivityDeletedNoticeCancelListener does the same.
        DetailActivity.finish(this.activity);
    }
}
