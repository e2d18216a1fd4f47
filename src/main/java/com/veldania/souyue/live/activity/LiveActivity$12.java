package com.veldania.souyue.live.activity;

import android.content.DialogInterface;
import android.widget.FrameLayout;

final class LiveActivity$12 implements DialogInterface.OnDismissListener {
    final LiveActivity activity;
    LiveActivity$12(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        // Clears every margin on the content view when the dialog closes; the layout must give it
        // FrameLayout params or the cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.contentView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        this.activity.contentView.setLayoutParams(params);
    }
}
