/*
 * Long-press handler for the detail WebView. It asks the WebView what lay under the touch and
 * opens an ImageActionDialog on that element's extra when it is an image.
 */
package com.veldania.souyue.circle.activity;

import android.view.View;
import android.webkit.WebView;

import dialog.ImageActionDialog;

final class DetailModuleActivityImageLongClickListener implements View.OnLongClickListener {
    final DetailModuleActivity activity;

    DetailModuleActivityImageLongClickListener(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebView.HitTestResult hitResult = this.activity.webView.getHitTestResult();
        // image or image link
        if (hitResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            (new ImageActionDialog(this.activity, hitResult.getExtra())).show();
        }

        // Returning false leaves the long press unconsumed, so the view's own long-press handling
        // still runs after the dialog is shown.
        return false;
    }
}
