/*
 * Holds one room's details as a simple bean: IDs, title, counts, play and record URLs, status
 * flags, timing, pricing and links. Every field has a getter, and all but appAccount also have a
 * setter. No field is derived from another. Only liveStatus starts at something other than its
 * type's default.
 */
package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.live.net.resp.LiveReviewStatusResp;

import java.util.List;

/**
 * 直播间信息
 */
public class LiveInfoJson implements IDontObfuscate {

    /**
     * Read-only through this class: it has a getter but no setter.
     */
    private String appAccount;
    private int admireCount;
    /**
     * chatId and roomId are separate ints; CurLiveInfo builds its chat room ID from its room
     * number, not from a chatId.
     */
    private int chatId;
    private String liveBg;
    private String liveId;
    private int roomId;
    /**
     * An int, while beginTime and serverCurrentTime are longs; arithmetic that mixes them widens
     * to long.
     */
    private int timeSpan;
    private String title;
    private int watchCount;
    private String shortUrl;
    private int role;
    /**
     * Until a status is assigned it stays -255, which keeps it apart from a real status of 0.
     */
    private int liveStatus = -255;//默认数据预先填-255
    private String playUrl;
    /**
     * A long here, unlike LiveForshow's String beginTime, so the value needs a conversion to move
     * between the two.
     */
    private long beginTime;
    /**
     * pgcStatus and isOpenRemind are raw ints; no boolean accessor reads them here.
     */
    private int pgcStatus;
    private int isOpenRemind;
    private String brief;
    /**
     * RecordUrl is a type nested in LiveReviewStatusResp. The list is null until set, and the
     * setter stores the reference it is given.
     */
    private List<LiveReviewStatusResp.RecordUrl> liveRecordUrl;
    private String msg;
    private int degreeFixed;
    private int tryTime;
    private long serverCurrentTime; // 服务器系统时间

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public int getDegreeFixed() {
        return degreeFixed;
    }

    public void setDegreeFixed(int degreeFixed) {
        this.degreeFixed = degreeFixed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<LiveReviewStatusResp.RecordUrl> getLiveRecordUrl() {
        return liveRecordUrl;
    }

    public void setLiveRecordUrl(List<LiveReviewStatusResp.RecordUrl> liveRecordUrl) {
        this.liveRecordUrl = liveRecordUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }


    public int getPgcStatus() {
        return pgcStatus;
    }

    public void setPgcStatus(int pgcStatus) {
        this.pgcStatus = pgcStatus;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }



    // 主播心愿相关
    private int sybPrice;
    private String introductionUrl;
    private int liveMode;
    private String invitCardUrl;
    private String goodsUrl;
    /**
     * A raw int; this class defines no constants for its values.
     */
    private int viewAuthority; // 观众权限
    private String price; // 直播价格
    /**
     * Its accessors use boolean bean naming, isCollection() and setCollection(), not
     * getIsCollection.
     */
    private boolean isCollection;

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getLiveBg() {
        return liveBg;
    }

    public void setLiveBg(String liveBg) {
        this.liveBg = liveBg;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }



    //主播心愿相关信息

    public int getLiveMode() {
        return liveMode;
    }

    /**
     * The mode is stored as given, with no range check.
     */
    public void setLiveMode(int mode) {
        this.liveMode = mode;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public int getSybPrice() {
        return sybPrice;
    }

    public void setSybPrice(int sybPrice) {
        this.sybPrice = sybPrice;
    }

    public String getInvitCardUrl() {
        return invitCardUrl;
    }

    public void setInvitCardUrl(String invitCardUrl) {
        this.invitCardUrl = invitCardUrl;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public int getViewAuthority() {
        return viewAuthority;
    }

    public void setViewAuthority(int viewAuthority) {
        this.viewAuthority = viewAuthority;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
