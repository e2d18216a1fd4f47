/*
 * Gson type token for List<String>. Subclassing TypeToken keeps the element type at runtime, so
 * JSON arrays can be read into a typed list.
 */
package com.veldania.souyue.circle.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DetailModuleActivityImageListType extends TypeToken<List<String>> {
    final DetailModuleActivity activity;

    DetailModuleActivityImageListType(DetailModuleActivity activity) {
        this.activity = activity;
    }
}
