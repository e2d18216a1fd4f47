/*
 * Base model for live list entries. On top of BaseResponse it adds a view type, a call type, a raw
 * JSON string and a live ID. LiveListInfo and LiveStatInfo extend it, and LiveForshow and
 * ForecastInfo extend those two, so each of them passes its JsonObject up through this
 * constructor.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.IDontObfuscate;

public class BaseDelegatedMod extends BaseResponse implements IDontObfuscate {
    /**
     * Passes the JSON object up to BaseResponse unchanged; this constructor does not read it.
     */
    public BaseDelegatedMod(JsonObject obj) {
        super(obj);
    }

    /**
     * Item view types are numbered in a row from 10000, so the next free value in that block is
     * 10008; the banner type opens a separate 20000 block.
     */
    public static final int VIEW_TYPE_LIVE = 10000; // 直播或回顾
    public static final int VIEW_TYPE_FORESHOW = 10001;//预告
    public static final int VIEW_TYPE_FORESHOW_REIVEW = 10002;//预告回顾
    public static final int VIEW_TYPE_FORESHOW_SERIES = 10003;//预告系列
    public static final int VIEW_TYPE_FORESHOW_VALUE  = 10004;//预告价值贴列表
    public static final int VIEW_TYPE_SEARCH = 10005;//搜索中头布局
    public static final int VIEW_TYPE_COLLECTION = 10006;//收藏
    public static final int VIEW_TYPE_LIVE_DOUBLE_VALUE = 10007;//带双数据的直播
    public static final int VIEW_TYPE_VALUE_BANNER      = 20000;//价值贴页面的Banner



    private String mJson;
    private String liveId;

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    private int invokeType;
    /**
     * Holds one of the VIEW_TYPE constants; the int default 0 matches none of them.
     */
    private int viewType; // 对应VIEW_TYPE_LIVE or VIEW_TYPE_FORESHOW
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    public String getmJson() {
        return mJson;
    }
    public void setmJson(String mJson) {
        this.mJson = mJson;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
