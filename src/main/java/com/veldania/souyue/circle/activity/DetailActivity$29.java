package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;

final class DetailActivity$29 implements DialogInterface.OnCancelListener
{
    final DetailActivity activity;
    
    DetailActivity$29(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // Cancelling the dialog cancels the pageHelper request keyed by the detail URL.
        this.activity.pageHelper.cancel(this.activity.detailUrl.toString());
    }
}
