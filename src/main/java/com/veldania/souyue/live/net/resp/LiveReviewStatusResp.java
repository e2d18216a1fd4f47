/*
 * Holds the details of a recorded session as returned by the record info request: anchor,
 * duration, view count, short link, status, background, playback URLs and split times. Gson fills
 * the fields by matching JSON key names, so renaming a field changes which key it reads. The
 * nested RecordUrl pairs one URL with its time span.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.LiveAnchorInfo;
import com.veldania.souyue.live.model.LiveRecordSplitsInfo;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.IDontObfuscate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveReviewStatusResp extends BaseResponse {
    private LiveAnchorInfo anchorInfo;
    /**
     * This is an int here but a String in RecordUrl, so the two values cannot be compared without
     * conversion.
     */
    private int timeSpan;
    private int watchCount;
    private String shortUrl;
    private int liveStatus;
    /**
     * Stays null when the body has no liveRecordUrl key, since Gson leaves absent fields at their
     * defaults.
     */
    private List<RecordUrl> liveRecordUrl;

    private String liveBg;

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public String getLiveBg() {
        return liveBg;
    }

    public void setLiveBg(String liveBg) {
        this.liveBg = liveBg;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public List<RecordUrl> getLiveRecordUrl() {
        return liveRecordUrl;
    }

    public void setLiveRecordUrl(List<RecordUrl> liveRecordUrl) {
        this.liveRecordUrl = liveRecordUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public LiveReviewStatusResp(JsonObject json) {
        super(json);
    }

    /**
     * Declared as ArrayList rather than List, so the getter and setter expose that concrete type
     * to callers.
     */
    private ArrayList<LiveRecordSplitsInfo> splitTime;

    public ArrayList<LiveRecordSplitsInfo> getSplitTime() {
        return splitTime;
    }

    public void setSplitTime(ArrayList<LiveRecordSplitsInfo> splitTime) {
        this.splitTime = splitTime;
    }

    /**
     * Serializable, so a RecordUrl can be written with Java serialization.
     */
    public static class RecordUrl implements IDontObfuscate, Serializable {
        private String timeSpan;
        private String url;

        public String getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(String timeSpan) {
            this.timeSpan = timeSpan;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
