/*
 * Wraps a decoded reply object that has "head" and "body" members and reads them on demand: the
 * status from the head, and the body as an element, an object or text. The hasMore flag is set
 * from outside rather than read from the wrapped JSON.
 */
package com.veldania.souyue.live.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * BaseResponse,对Json数据进行前置解析
 */

public class BaseResponse implements IDontObfuscate, Serializable {

    private boolean hasMore;
    public JsonObject json;

    public BaseResponse(JsonObject data) {
        this.json = data;
    }

    /**
     * 得到body JsonObject
     */
    public JsonObject getBodyJsonObject() {
        // Returns null when body is absent.
        return json.getAsJsonObject("body");
    }

    /**
     * 获得BodyElement
     */
    public JsonElement getBodyElement() {

        /**
         * 注意body字段不一直是存在
         */
        if (json.has("body")) {
            // Unlike getBodyJsonObject, which casts, this returns the body whatever its JSON type.
            return json.get("body");
        }
        return null;

    }

    /**
     * 获得HeadJsonObject
     */
    public JsonObject getHeadJsonObject() {

        return json.getAsJsonObject("head");
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Parses resJson again on its own. hasMore keeps its old value when the text is empty, when
     * the head lacks hasMore, or when parsing fails, since the exception is only printed.
     */
    public void setHasMore(String resJson) {
        try {
            if (!TextUtils.isEmpty(resJson)) {
                JsonParser parser = new JsonParser();
                JsonObject json = (JsonObject) parser.parse(resJson);
                JsonObject head = json.getAsJsonObject("head");
                if (head != null && head.has("hasMore")) {
                    hasMore = head.get("hasMore").getAsBoolean();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回解析头状态码,注意0是不正常的状态值
     */
    public int getHeadStatus() {
        // Starts at 0, so a missing head or status yields 0, which fails BaseRequest's 200 check.
        int status = 0;
        JsonObject head = getHeadJsonObject();
        if (head != null) {
            JsonElement temp = head.get("status");

            if (temp != null) {
                status = temp.getAsInt();
            }
        }

        return status;
    }

    /**
     * 从Json字符串中取得body的字符串
     *
     * @param json
     */
    public String getBodyString(String json) {
        // Parses the given text, not the wrapped json.
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(json);
        return jsonObject.getAsJsonObject("body").toString();
    }

    public String getErrorInfo() {
        JsonElement body = json.get("body");

        // Gives the body's JSON text, e.g. {"msg":"x"}, or "" when there is no body.
        String errorInfo = "";

        if (body != null) {
            errorInfo = body.toString();
        }
        return errorInfo;
    }

}
