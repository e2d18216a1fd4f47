/*
 * Abstract callback that receives only a response status, with no parsed body.
 */
package com.veldania.souyue.net;

import ajax.HttpResponseStatus;

public abstract class ResponseCallback {
    public abstract void onResult(HttpResponseStatus httpStatus);
}
