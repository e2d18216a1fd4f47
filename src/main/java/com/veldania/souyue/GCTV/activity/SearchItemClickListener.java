/*
 * Passes a tapped search result's starId and starUid to GCTVHomeActivity.invoke with code 1001.
 */
package com.veldania.souyue.GCTV.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.souyue.GCTV.model.GCTVSearchBean;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final GCTVSearchActivity activity;

    SearchItemClickListener(GCTVSearchActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null or empty searchResults makes taps do nothing; otherwise position must be a valid
        // index into that list, matching rows one to one.
        if (this.activity.searchResults != null && this.activity.searchResults.size() > 0) {
            GCTVSearchBean gCTVSearchBean = this.activity.searchResults.get(position);
            GCTVHomeActivity.invoke(this.activity, gCTVSearchBean.getStarId(), gCTVSearchBean.getStarUid(), 1001);
        }
    }
}
