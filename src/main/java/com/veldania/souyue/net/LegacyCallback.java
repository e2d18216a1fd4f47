/*
 * Deprecated callback given a request URL and its response status.
 */
package com.veldania.souyue.net;

import ajax.HttpResponseStatus;

@Deprecated
public interface LegacyCallback {
    public abstract void onLegacyResult(String url, HttpResponseStatus status);
}
