package com.veldania.souyue.circle.activity;

import android.content.DialogInterface;
import android.view.View;

final class DetailModuleActivity$39 implements DialogInterface.OnDismissListener {
    final DetailModuleActivity activity;

    DetailModuleActivity$39(DetailModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The UI restore runs 500 ms after dismiss. The helper is released at once, before that
        // block.
        this.activity.scrollLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DetailModuleActivity.access$12300(DetailModuleActivity$39.this.activity, true);
                DetailModuleActivity$39.this.activity.bottomBar.setVisibility(View.VISIBLE);
                DetailModuleActivity$39.this.activity.scrollLayout.setMeasureDisabled(false);
                DetailModuleActivity$39.this.activity.commentAdapter.notifyDataSetChanged();
                // The empty view follows the adapter count after the refresh.
                if (DetailModuleActivity$39.this.activity.commentAdapter.getCount() == 0) {
                    DetailModuleActivity$39.this.activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    DetailModuleActivity$39.this.activity.emptyView.setVisibility(View.GONE);
                }

            }
        }, 500L);
        // Released only when present; a null helper is skipped.
        if (this.activity.commentHelper != null) {
            this.activity.commentHelper.onClosed();
        }
    }
}
