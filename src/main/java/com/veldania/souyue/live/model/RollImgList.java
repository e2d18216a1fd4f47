/*
 * Data holder for one live-list entry. The constructor hands the JSON to LiveListInfo, and the
 * fields declared here are plain values read and written through their getters and setters;
 * nothing in this class fills them from that JSON.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.IDontObfuscate;

public class RollImgList extends LiveListInfo implements IDontObfuscate {

    public RollImgList(JsonObject json) {
		super(json);
	}

	/**
	 * category and url stay null until set, and the numeric fields start at 0, so an unset isHost,
	 * isOpenRemind or liveStatus reads as 0.
	 */
	private String category;

    private String url;

    private long beginTime;      // 开播时间
    private int isHost;          // 当前登录用户是否是房主
    private int isOpenRemind;    // 是否开启提醒功能
    private int watchCount;      // 人气值
    private int liveStatus;      // 直播状态
    private int foreshowType;    // 预告的类型
    private int timeSpan;        // 预告未开播时长

	public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getForeshowType() {
        return foreshowType;
    }

    public void setForeshowType(int foreshowType) {
        this.foreshowType = foreshowType;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }
}
