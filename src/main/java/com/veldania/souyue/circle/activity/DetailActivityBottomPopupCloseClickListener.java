/*
 * Closes the popup opened by the bottom bar's more button, without taking any action on the post.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;

final class DetailActivityBottomPopupCloseClickListener implements View.OnClickListener
{
    final DetailActivity activity;
    
    DetailActivityBottomPopupCloseClickListener(final DetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.bottomPopup.dismiss();
    }
}
