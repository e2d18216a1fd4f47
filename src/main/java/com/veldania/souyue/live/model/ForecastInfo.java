/*
 * LiveStatInfo with a server time and a foreshow type added, both plain int fields with a getter
 * and a setter.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

// 预告直播间信息包装
public class ForecastInfo extends LiveStatInfo {
    /**
     * Kept as an int here, while LiveInfoJson keeps its server time as a long.
     */
    private int serverCurrentTime;

    public int getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(int serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }


    private int foreshowType;

    public ForecastInfo(JsonObject obj){
        super(obj);
    }
    public int getForeshowType() {
        return foreshowType;
    }
    public void setForeshowType(int foreshowType) {
        this.foreshowType = foreshowType;
    }
}
