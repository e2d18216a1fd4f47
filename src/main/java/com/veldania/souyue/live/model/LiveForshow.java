/*
 * LiveListInfo entry with a start time, watch count, time span, title style and charge type added,
 * each a plain field with a getter and a setter.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

public class LiveForshow extends LiveListInfo {
    /**
     * A String here, while LiveStatInfo and LiveInfoJson keep the begin time as a long.
     */
    private String beginTime;
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }


    public LiveForshow(JsonObject obj){
        super(obj);
    }
    private int watchCount;
    private long timeSpan;
    /**
     * These showTitle and chargeType fields are separate from LiveStatInfo's fields of the same
     * names, because this class extends LiveListInfo.
     */
    private int showTitle;
    private int chargeType;
    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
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
