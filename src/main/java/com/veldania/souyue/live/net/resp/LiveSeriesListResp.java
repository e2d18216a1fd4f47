/*
 * Series list response: it adds one field for the series' own info next to the list data kept by
 * BaseLiveListData, and its constructor hands the JsonObject to that base class.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.LiveSerieInfo;

/**
 * 系列的列表
 */
public class LiveSeriesListResp extends BaseLiveListData {
    private LiveSerieInfo liveSerieInfo;

    public LiveSeriesListResp(JsonObject json) {
        super(json);
    }

    public LiveSerieInfo getLiveSerieInfo() {
        return liveSerieInfo;
    }

    public void setLiveSerieInfo(LiveSerieInfo liveSerieInfo) {
        this.liveSerieInfo = liveSerieInfo;
    }
}
