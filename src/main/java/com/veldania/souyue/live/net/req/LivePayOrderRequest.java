/*
 * Builds a gift purchase order for a live or a recorded session. Each overload sends the order
 * fields in plain form. Through encryptOrderData it also packs the same values, the session's app
 * id and the app account into an encrypted gm_c parameter. One timestamp feeds both copies of the
 * client order number, so they match. parseResponse returns the base envelope with no
 * order-specific body type.
 */
package com.veldania.souyue.live.net.req;

import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.utils.LiveCrypto;

import core.UserSession;

import org.json.JSONObject;

/**
 * 服务:下单操作
 */
public final class LivePayOrderRequest extends BaseRequest {
    public LivePayOrderRequest(int reqID, HttpCallback httpCallback) {
        super(1007, httpCallback);
    }

    /**
     * Live-session order: the inviter is sent as given, and encryptOrderData receives liveType 0.
     */
    public final void buildPayOrderParams(final String userName, final String giftName,
                                          final String giftPrice, String giftNum,
                                          String liveId, String liveTitle,
                                          String userId, String inviter, String appAccount) {

        putParam("userName", userName);
        putParam("giftName", giftName);//礼物名称
        putParam("giftPrice", giftPrice);
        putParam("giftNum", giftNum);//礼物数量
        putParam("liveId", liveId);//直播id
        putParam("liveTitle", liveTitle);//直播title
        putParam("userId", userId);
        putParam("inviter", inviter);
        // opId and openId are read from UserSession when the order is built, not passed in by the
        // caller.
        putParam("opId", UserSession.getOpId());
        putParam("openId", UserSession.getOpenId());
        // Read once and reused below, so the plain clientOprateOrder and the one inside gm_c carry
        // the same number.
        long currentTimeMillis = System.currentTimeMillis();
        // The order number is the millisecond time followed by the user id. For example,
        // 1234567890123 and "u9" give "1234567890123u9", so orders built in the same millisecond
        // for the same user share a number.
        putParam("clientOprateOrder", String.valueOf(currentTimeMillis) + userId); //操作订单号

        // gm_c is sent as "" when encryption fails, because encryptOrderData catches the
        // exception.
        String gm_c = encryptOrderData(userName, giftName, giftPrice, giftNum, liveId, liveTitle
                , 0, userId, inviter, currentTimeMillis, appAccount);
        putParam("gm_c", gm_c);
    }

    /**
     * 录播的下单操作
     */
    public final void buildPayOrderParams(final String userName, final String giftName,
                                          final String giftPrice, String giftNum,
                                          String liveId, String liveTitle,
                                          String userId, int liveType, int isSale, String appAccount) {
        putParam("userId", userId);
        putParam("userName", userName);
        putParam("giftName", giftName);//礼物名称
        putParam("giftPrice", giftPrice);
        putParam("giftNum", giftNum);//礼物数量
        putParam("liveId", liveId);//直播id

        putParam("liveTitle", liveTitle);//直播title
        putParam("liveType", 1);//直播类型 0--直播 1--录播
        // isSale is sent only in plain form; the encrypted payload has no isSale field.
        putParam("isSale", isSale);
        // The inviter is an empty string here, and the same empty string goes into gm_c.
        putParam("inviter", "");
        putParam("opId", UserSession.getOpId());
        putParam("openId", UserSession.getOpenId());
        long currentTimeMillis = System.currentTimeMillis();
        putParam("clientOprateOrder", String.valueOf(currentTimeMillis) + userId); //操作订单号

        // This overload passes liveType 1 into the encrypted payload.
        String gm_c = encryptOrderData(userName, giftName, giftPrice, giftNum, liveId, liveTitle,
                1, userId, "", currentTimeMillis, appAccount);
        putParam("gm_c", gm_c);
    }

    @Override
    public final String getApiPath() {

        return "live/payorder.groovy";
    }


    @Override
    public final BaseResponse parseResponse(String jsonResponse) throws Exception {
        BaseResponse baseResponse = super.parseResponse(jsonResponse);
        return baseResponse;
    }


    /**
     * Wraps the order data in two JSON layers and encrypts the outer layer. It returns the cipher
     * text, or "" on any failure.
     */
    private static String encryptOrderData(String userName, String giftName, String giftPrice,
                                           String giftNum, String liveId, String liveTitle,
                                           int liveType, String userId, String inviter,
                                           long currentTimeMillis, String appAccount) {
        String result = "";
        try {
            // Inner object: the order fields plus the app id from UserSession. The order number is
            // rebuilt from the same timestamp and user id as the plain parameter.
            JSONObject jsonDataObject = new JSONObject();
            jsonDataObject.put("clientOprateOrder", String.valueOf(currentTimeMillis) + userId);//操作订单号
            jsonDataObject.put("userId", userId);
            jsonDataObject.put("userName", userName);
            jsonDataObject.put("giftName", giftName);
            jsonDataObject.put("giftPrice", giftPrice);
            jsonDataObject.put("giftNum", giftNum);
            jsonDataObject.put("liveId", liveId);
            jsonDataObject.put("liveTitle", liveTitle);
            jsonDataObject.put("liveType", liveType);
            jsonDataObject.put("inviter", inviter);
            jsonDataObject.put("appAccount", appAccount);
            jsonDataObject.put("appId", UserSession.getAppId());

            // The outer envelope carries the session identifiers under lowercase keys and an
            // encryptiontype of "js". The inner object goes in as a string under data, so it
            // appears escaped rather than nested.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", UserSession.getOpenId());
            jsonObject.put("opid", UserSession.getOpId());
            jsonObject.put("appid", UserSession.getAppId());
            jsonObject.put("encryptiontype", "js");
            jsonObject.put("data", jsonDataObject.toString());

            // The whole envelope text is encrypted with the session's encrypt key.
            result = LiveCrypto.encrypt(jsonObject.toString(),
                    UserSession.getEncryptKey());
        } catch (Exception e) {
            // Any failure, from JSON building or from encryption, is only printed; result stays ""
            // and is returned.
            e.printStackTrace();
        }
        return result;
    }
}
