/*
 * Base for the live-service requests. A subclass names its endpoint through getApiPath and adds
 * fields with putParam, and buildParams returns the fields as JSON text after adding session
 * defaults. parseResponse decrypts a reply, wraps it in a BaseResponse, keeps it as lastResponse
 * and rejects non-200 statuses; subclasses override it to map the body to their own model.
 * handleResponse and handleError store a result and pass this request to the HttpCallback, which
 * reads that result through getLastResponse.
 */
package com.veldania.souyue.live.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.live.AppContext;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.DESInfo;
import com.veldania.souyue.live.utils.ResponseDecoder;
import com.veldania.souyue.live.utils.SxbLog;

import adapter.BaseDelegatedModAdapter;
import core.UserSession;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements Serializable {
    private int requestId;
    private HttpCallback listener;
    private JSONObject params;
    private BaseResponse lastResponse;
    private static final String tag = BaseRequest.class.getName();
    protected Gson gson = new Gson();
    /**
     * Same as gson, but with BaseDelegatedModAdapter registered for BaseDelegatedMod, so list
     * bodies holding that type are mapped through the adapter.
     */
    protected final Gson adapterGson;

    private JsonParser parser = new JsonParser();

    public BaseRequest(int requestId, HttpCallback listener) {
        this.requestId = requestId;
        this.listener = listener;
        params = new JSONObject();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(BaseDelegatedMod.class,
                new BaseDelegatedModAdapter());
        adapterGson = gb.create();
    }

    public final int getRequestId() {
        return requestId;
    }

    public abstract String getApiPath();

    /**
     * An empty key throws IllegalStateException. A key already present is removed first, so the
     * last call for a key wins. A JSONException from put is only printed. The int and long
     * overloads below follow the same rules and store JSON numbers rather than text.
     */
    protected final void putParam(String key, String value) {
        if (key.equals("")) {
            throw new IllegalStateException(
                    "params is null ");
        }

        if (params.has(key)) {
            params.remove(key);
        }

        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected final void putParam(String key, int value) {
        if (key.equals("")) {
            throw new IllegalStateException(
                    "params is null ");
        }

        if (params.has(key)) {
            params.remove(key);
        }

        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected final void putParam(String key, long value) {
        if (key.equals("")) {
            throw new IllegalStateException(
                    "params is null ");
        }

        if (params.has(key)) {
            params.remove(key);
        }

        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each session field is added only when absent, so a value a subclass put earlier, such as its
     * own userId, is kept; by default both userId and uid take UserSession.getUserId(). The text
     * reflects params at this moment, so puts made afterwards are not in it.
     */
    public final String buildParams() throws JSONException {
        if (!params.has("appId"))
            putParam("appId", UserSession.getAppId());
        if (!params.has("vc"))
            putParam("vc", AppContext.getVersionCode());
        if (!params.has("token"))
            putParam("token", UserSession.getToken());
        if (!params.has("appModel"))
            putParam("appModel", UserSession.getAppModel());
        if (!params.has("userId"))
            putParam("userId", UserSession.getUserId());
        if (!params.has("uid"))
            putParam("uid", UserSession.getUserId());
        return params.toString();
    }

    /**
     * Null or empty text fails with a plain Exception.
     */
    public BaseResponse parseResponse(String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            throw new Exception("response is null !");
        }

        JsonObject result = (JsonObject) parser.parse(response);

        /**
         * 解密响应数据
         */
        DESInfo header = gson.fromJson(result, DESInfo.class);
        // The outer reply is mapped to DESInfo, and ResponseDecoder turns its three values into
        // the plain JSON text that the rest of this method parses.
        response = ResponseDecoder.decode(header.getLv_c(),
                header.getLv_c_us(), header.getLv_c_random());
        SxbLog.error(tag, "result:" + response);

        try {
            // Decoded text that is not a JSON object surfaces as ClassCastException, which is
            // rethrown unchanged; hasMore is read from the head of the same decoded text.
            lastResponse = new BaseResponse((JsonObject) parser.parse(response));
            lastResponse.setHasMore(response);

        } catch (ClassCastException gex) {

            throw gex;
        }

        // lastResponse is set before this check, so after a ResponseStatusException
        // getLastResponse still returns the failed reply; a head status of 0 or 500 throws here.
        if (lastResponse.getHeadStatus() != 200) {
            throw new ResponseStatusException(lastResponse);
        }

        return lastResponse;
    }

    /** The body of a parsed list reply as a BaseLiveListData, with hasMore from the reply's head. */
    protected final BaseLiveListData toLiveList(BaseResponse basic) {
        // hasMore is copied from the wrapper because the flag sits in the head, not in the body
        // being mapped.
        BaseLiveListData obj = adapterGson.fromJson(basic.getBodyElement(), BaseLiveListData.class);
        obj.setHasMore(basic.isHasMore());
        return obj;
    }

    public final BaseResponse getLastResponse() {
        return lastResponse;
    }

    /**
     * The response is stored before notifying, so the listener can read it via getLastResponse
     * inside onHttpResponse.
     */
    public final void handleResponse(BaseResponse response) {
        lastResponse = response;
        listener.onHttpResponse(this);
    }

    /**
     * A null response is replaced by one wrapping an empty JsonObject, so the listener still gets
     * a non-null result whose getHeadStatus is 0 and getErrorInfo is empty.
     */
    public final void handleError(BaseResponse response) {
        if (response != null) {
            lastResponse = response;

            SxbLog.log("BaseRequst", "callError status :" + lastResponse.getHeadStatus() + ",error info :" + lastResponse.getErrorInfo());
        } else {
            SxbLog.log("BaseRequst", "callError data is null");

            lastResponse = new BaseResponse(new JsonObject());
        }

        listener.onHttpError(this);
    }
}
