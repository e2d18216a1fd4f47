/*
 * Keeps the room being watched in static fields, so the whole process shares a single current
 * room. setParams fills it on entry and clearMemoryData blanks it when switching rooms. saveCache
 * and getCache carry only the live ID, host ID and room number through PreferenceUtil, so every
 * other field must be set again after a restore. Most fields are public, so direct writes skip the
 * clamp in setMembers and the empty check in setShareShortUrl.
 */
package com.veldania.souyue.live.model;

import android.content.Context;
import android.text.TextUtils;

import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.live.utils.PreferenceUtil;

/**
 * 当前观看的那个直播间的信息
 */
public class CurLiveInfo implements IDontObfuscate {

    public static String liveId;  // 直播ID
    public static String pushUrl; // 推流地址

    public static String getLiveId() {
        return CurLiveInfo.liveId;
    }

    public static String getPushUrl() {
        return CurLiveInfo.pushUrl;
    }

    public static void setLiveId(String liveId) {
        CurLiveInfo.liveId = liveId;
    }

    public static void setPushUrl(String url) {
        CurLiveInfo.pushUrl = url;
    }

    /**
     * Each value goes through its setter in turn, so a watchCount of -3 is stored as 0 and an
     * empty shareShortUrl keeps the previous link.
     */
    public static void setParams(String hostId, String hostName, String hostLogo,
                                 int avroomId, int watchCount, String shareShortUrl,
                                 String liveId, String title) {
        setHostID(hostId);
        setHostName(hostName);
        setHostAvator(hostLogo);
        setRoomNum(avroomId);
        setMembers(watchCount);
        setShareShortUrl(shareShortUrl);
        setLiveId(liveId);
        setTitle(title);
    }

    //切换直播间时，需要清理条件
    public static void clearMemoryData() {
        // Charm count, both fixed-degree values, the request count and the index view are left as
        // they are here.
        setHostID("");
        setHostName("");
        setHostAvator("");
        setRoomNum(0);
        setMembers(0);
        // Written directly: setShareShortUrl ignores empty input.
        shareShortUrl = "";
        setLiveId("");
        setPushUrl("");
        setTitle("");
    }

    public static void saveCache(Context context) {
        // 缓存当前房间信息
        PreferenceUtil.getInstance().putString(context, "liveId", liveId);
        PreferenceUtil.getInstance().putString(context, "hostID", hostID);
        PreferenceUtil.getInstance().putInt(context, "roomNum", roomNum);
    }

    public static void getCache(Context context) {
        // 从缓存获得当前房间信息
        liveId = PreferenceUtil.getInstance().getString(context, "liveId", "");
        hostID = PreferenceUtil.getInstance().getString(context, "hostID", "");
        roomNum = PreferenceUtil.getInstance().getInt(context, "roomNum", 0);
    }

    /**
     * Uses PreferenceUtil's own clear rather than removing the three keys saveCache wrote one by
     * one; the static fields in memory keep their values.
     */
    public static void clearCache(Context context) {
        // 清除缓存房间信息
        PreferenceUtil.getInstance().clear(context);
    }

    public static int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public static int getIndexView() {
        return indexView;
    }

    public static void setIndexView(int indexView) {
        CurLiveInfo.indexView = indexView;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }

    /**
     * Both start at 0; clearMemoryData does not reset them and saveCache does not persist them.
     */
    public static int currentRequestCount = 0;
    public static int indexView = 0;

    // 当前直播间的主播昵称和头像
    public static String hostID;
    public static String hostName;
    public static String hostAvator;
    /**
     * Private, unlike its neighbours, so every write goes through the clamp in setMembers.
     */
    private static int members; // 直播间人气数
    public static int roomNum;
    public static String shareShortUrl;     // 用于分享的短链
    public static long charmCount;          // 魅力值

    private static String mPushUrl;         // 推流地址

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        // Zero or negative counts become 0: -5 stores 0, while 12 stores 12.
        CurLiveInfo.members = members <= 0 ? 0 : members;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    /**
     * Room number as a decimal string: 1234 gives "1234", and after clearMemoryData it gives "0".
     */
    public static String getChatRoomId() {
        return roomNum + "";
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static String getHostID() {
        return hostID;
    }

    public static String getHostName() {
        return hostName;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static String getShareShortUrl() {
        return shareShortUrl;
    }

    public static void setShareShortUrl(String shareShortUrl) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the stored link
        // unchanged.
        if (!TextUtils.isEmpty(shareShortUrl)) {
            CurLiveInfo.shareShortUrl = shareShortUrl;
        }
    }

    public static long getCharmCount() {
        return charmCount;
    }

    public static void setCharmCount(long charmCount) {
        CurLiveInfo.charmCount = charmCount;
    }

    public static String title;  // 单场直播标题，非系列直播标题

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }
    /**
     * Neither setParams nor clearMemoryData touches this value or memDegreeFixed; they change only
     * through their own setters.
     */
    public static int hostDegreeFixed;

    public static int getHostDegreeFixed() {
        return hostDegreeFixed;
    }

    public static void setHostDegreeFixed(int hostDegreeFixed) {
        CurLiveInfo.hostDegreeFixed = hostDegreeFixed;
    }

    public static int memDegreeFixed;

    public static int getMemDegreeFixed() {
        return memDegreeFixed;
    }

    public static void setMemDegreeFixed(int memDegreeFixed) {
        CurLiveInfo.memDegreeFixed = memDegreeFixed;
    }

}
