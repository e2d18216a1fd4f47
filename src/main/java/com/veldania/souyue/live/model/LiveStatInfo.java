/*
 * Shared base for responses that carry a live status, such as ForecastInfo. On top of
 * BaseDelegatedMod it holds the status, title style, charge type, share URL, thumbnail, begin
 * time, host and remind flags, foreshow ID, detail URL and watch count, each with its own getter
 * and setter.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

// 统一涉及到直播状态的返回数据
public class LiveStatInfo extends BaseDelegatedMod {
	/**
	 * A raw int; this class defines no constants for its values and never checks them.
	 */
	private int liveStatus;
	//title样式 1：1:不显示；2：标题；3：时间 免费
	//	"showTitle":[0不显示,1活动标题,2活动时间,3免费,4优惠券]
	private int showTitle;
	/**
	 * "chargeType":"收费类型",
                0:"免费",
                1:"60分钟免费",
                2:"按开场收费",
                3:"按分钟收费",
                4:"邀请码",
                5:"双心愿",
	 */
	private int chargeType;
	private String shortUrl;
	/**
	 * Kept as an unparsed JsonObject; the setter stores the reference it receives.
	 */
	private JsonObject sortInfo;
	private String title;
	private String liveThumb;
	/**
	 * A long here, unlike LiveForshow's String begin time.
	 */
	private long beginTime;
	/**
	 * isHost and isOpenRemind are raw ints returned as stored, with no boolean conversion.
	 */
	private int isHost;
	private int isOpenRemind;
    private int foreshowId;
	public int getForeshowId() {
		return foreshowId;
	}

	public void setForeshowId(int foreshowId) {
		this.foreshowId = foreshowId;
	}
	public String getLiveThumb() {
		return liveThumb;
	}

	public void setLiveThumb(String liveThumb) {
		this.liveThumb = liveThumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 直播或预告详情的跳转地址 */
	private String url;
	
	private int watchCount;
	
	/**
	 * Passes the JSON object up through BaseDelegatedMod unchanged; this constructor does not read
	 * it.
	 */
	public LiveStatInfo(JsonObject obj){
        super(obj);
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

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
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

	public JsonObject getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(JsonObject sortInfo) {
		this.sortInfo = sortInfo;
	}
	public int getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(int showTitle) {
		this.showTitle = showTitle;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}
}
