package com.veldania.souyue.live.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain live dialog on the given layout; its views can be looked up as soon as it is built.
 */
public class LiveDialog extends Dialog {

    public interface LiveEndConfirmListener {
        void onConfirm();
    }

    public LiveDialog(Context context, int layoutId) {
        super(context);
        // Must come before setContentView; asking for a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
