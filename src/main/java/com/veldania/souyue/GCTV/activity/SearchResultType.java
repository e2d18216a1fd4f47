/*
 * Gson TypeToken that keeps the full generic type ArrayList<GCTVSearchBean> at runtime, so JSON
 * search results can be read into that typed list.
 */
package com.veldania.souyue.GCTV.activity;

import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.GCTV.model.GCTVSearchBean;

import java.util.ArrayList;

final class SearchResultType extends TypeToken<ArrayList<GCTVSearchBean>> {
    final GCTVSearchActivity activity;

    SearchResultType(GCTVSearchActivity activity) {
        this.activity = activity;
    }
}
