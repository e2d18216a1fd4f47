/*
 * Dialog button listener whose only work is to close the detail activity it holds, through the
 * static finish helper; the dialog passed in is not touched.
 */
package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivityDeletedNoticeCancelListener implements DialogInterface.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityDeletedNoticeCancelListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Same action as DetailActivityDeletedNoticeSureListener; the pressed button index is ignored.
        DetailActivity.finish(this.activity);
    }
}
