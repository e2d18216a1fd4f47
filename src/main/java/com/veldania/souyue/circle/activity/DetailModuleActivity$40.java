package com.veldania.souyue.circle.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<String>, so the generic type survives erasure.
 */
final class DetailModuleActivity$40 extends TypeToken<List<String>> {
    final DetailModuleActivity activity;

    DetailModuleActivity$40(DetailModuleActivity activity) {
        this.activity = activity;
    }
}
