/*
 * Singleton parser that decodes the reply bytes with the platform default charset and wraps the
 * root JSON object in an ApiResponse. The result is returned unchecked as the requested type.
 */
package com.veldania.souyue.net;

import ajax.ResponseParser;
import ajax.HttpResponseStatus;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.veldania.souyue.MainApplication;

public final class JsonResponseParser implements ResponseParser {

    private static JsonResponseParser instance;
    public static JsonResponseParser getInstance() {
        if (instance == null) {
            instance = new JsonResponseParser();
        }
        return instance;
    }

    private JsonResponseParser() {
    }

    @Override
    public <T> T parse(String sign, Class<T> resultType, String charset, byte[] data, HttpResponseStatus responseStatus) {
        ApiResponse response = null;
        String body = null;
        JsonParser parser = new JsonParser();
        try {
            // Any failure, such as invalid JSON or a root that is not an object, is reported to
            // Umeng analytics with the sign and the raw body, and null is returned.
            body = new String(data);
            response = new ApiResponse((JsonObject) parser.parse(body));
        } catch (Exception e) {
        	MobclickAgent.reportError(MainApplication.getInstance(), sign+",parse json error:" + e.getMessage() + ",response:" + body);
        	e.printStackTrace();
        }
        return (T)response;
    }
}
