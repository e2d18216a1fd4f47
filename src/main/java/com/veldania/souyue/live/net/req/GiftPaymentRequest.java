/*
 * Sends a gift payment. putGiftParams puts the gift, sender, receiver and live ids, session ids, a
 * serial number and an encrypted encData block into the parameters, and parseResponse rebuilds the
 * server's answer into a LiveGiftRewordStatus. The serial number and encData are built from one
 * timestamp, so both carry the same identifier.
 */
package com.veldania.souyue.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.GiftInfo;
import com.veldania.souyue.live.model.HostInfocharmCount;
import com.veldania.souyue.live.model.UserInfosybCount;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.resp.LiveGiftRewordStatus;
import com.veldania.souyue.live.utils.LiveCrypto;

import core.UserSession;

import org.json.JSONObject;

/**
 * 赠送礼物的协议请求
 */
public final class GiftPaymentRequest extends BaseRequest {

    public GiftPaymentRequest(int requestId, HttpCallback listener) {
        // Always passes 1007 to the base, so getRequestId returns 1007 whatever requestId is.
        super(1007, listener);
    }

    @Override
    public final String getApiPath() {
        return "live/gift.payment.groovy";
    }

    /**
     * @param sendUserId    发送礼物用户ID
     * @param toUserId      接受礼物用户ID
     * @param swooleRoomID  直播id
     * @param version       版本code
     * @param token         token
     * @param giftId        礼物Id
     * @param giftNum       礼物数量
     */
    public final void putGiftParams(String sendUserId, String toUserId, String toUserName, String swooleRoomID, String version, String token, String giftId,
                                    int giftNum, GiftInfo giftInfo) {
        putParam("giftId", giftId);
        // sendUserId is put as userId, so buildParams keeps it instead of the session user id.
        putParam("userId", sendUserId);
        putParam("nickname", UserSession.getNickname());
        putParam("toUserId", toUserId);
        putParam("toUserName", toUserName);
        putParam("liveId", swooleRoomID);
        putParam("giftCount", giftNum);

        putParam("opId", UserSession.getOpId());
        putParam("openId", UserSession.getOpenId());

        String jsonGiftInfo = gson.toJson(giftInfo);
        putParam("giftInfo", jsonGiftInfo);
        // 唯一请求标识，以时间戳为前缀、用户id为后缀的字符串。
        long ser = System.currentTimeMillis();
        // At time 1234 with sender "42", the serial number is "123442"; the same ser value becomes
        // oprateclientid inside encData.
        String serialNumberStr = String.valueOf(ser) + sendUserId;
        putParam("serialNumber", serialNumberStr);

        // The token argument goes only into the encrypted data; buildParams separately adds the
        // session token as a plain parameter.
        String encData = buildEncData(sendUserId, toUserId, swooleRoomID, token, giftId, giftNum, ser);
        putParam("encData", encData);
    }

    @Override
    public final BaseResponse parseResponse(String response) throws Exception {
        BaseResponse basic = super.parseResponse(response);
        JsonObject body = basic.json.getAsJsonObject("body");

        HostInfocharmCount hostinforCharm = gson.fromJson(body.getAsJsonObject("anchorInfo"), HostInfocharmCount.class);
        UserInfosybCount userinforandSybCount = gson.fromJson(body.getAsJsonObject("userInfo"), UserInfosybCount.class);
        // giftInfo arrives as a string holding JSON, so it is decoded twice: first to that string,
        // then the string to GiftInfo. Mapping status to Integer leaves it null when the body has
        // none.
        String giftinfo_str = gson.fromJson(body.get("giftInfo"), String.class);
        GiftInfo giftInfo = gson.fromJson(giftinfo_str, GiftInfo.class);
        Integer status = gson.fromJson(body.get("status"), Integer.class);
        // Built with null JSON; the result carries only the four values set below.
        LiveGiftRewordStatus liveGiftRewordStatus = new LiveGiftRewordStatus(null);
        liveGiftRewordStatus.setStatus(status);
        liveGiftRewordStatus.setGiftInfo(giftInfo);
        liveGiftRewordStatus.setAnchorInfo(hostinforCharm);
        liveGiftRewordStatus.setUserInfo(userinforandSybCount);

        return liveGiftRewordStatus;
    }

    // 构建加密后的礼物支付数据
    private static String buildEncData(String userId, String toUserId, String roomId, String token,
                                       String giftId, int giftnum, long timestamp) {
        // Builds the inner transfer object, then wraps its JSON text as the data field beside the
        // session openid, opid and appid and encryptiontype "js". The whole wrapper text is
        // encrypted with the session key through LiveCrypto. Any exception is printed and the
        // empty starting value is returned, so encData is then sent empty.
        String mEncDataOriginal = "";
        try {
            JSONObject mEncDataOriginalObject = new JSONObject();
            mEncDataOriginalObject.put("oprateclientid",
                    String.valueOf(timestamp) + userId);// 应用生成
            mEncDataOriginalObject.put("senduserid", (userId));
            mEncDataOriginalObject.put("receiveuserid", (toUserId));
            mEncDataOriginalObject.put("liveid", (roomId));
            mEncDataOriginalObject.put("giftid", (giftId));
            mEncDataOriginalObject.put("giftnum", giftnum);// 礼物数量
            mEncDataOriginalObject.put("logintoken", token);
            mEncDataOriginalObject.put("usernickname", UserSession.getNickname());
            mEncDataOriginalObject.put("userimage", UserSession.getUserImage());// 发送用户头像
            mEncDataOriginalObject.put("appId", UserSession.getAppId());

            JSONObject encDataObject = new JSONObject();
            encDataObject.put("openid", UserSession.getOpenId());
            encDataObject.put("opid", UserSession.getOpId());
            encDataObject.put("appid", UserSession.getAppId());
            encDataObject.put("encryptiontype", ("js"));
            encDataObject.put("data", (mEncDataOriginalObject.toString()));

            mEncDataOriginal = LiveCrypto.encrypt(encDataObject.toString(),
                    UserSession.getEncryptKey());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mEncDataOriginal;
    }
}
