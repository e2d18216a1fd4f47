/*
 * List entry built on BaseDelegatedMod. It adds a title, share URL, two thumbnail fields, anchor,
 * room, foreshow ID and an unparsed sort-info JSON object. The constructor only passes the JSON
 * up.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;

public class LiveListInfo extends BaseDelegatedMod {
	private String liveThumb;
    private String title;
    private String shortUrl;
    /**
     * Kept as a raw JsonObject; the setter stores the reference it receives.
     */
    private JsonObject sortInfo;
    private LiveAnchorInfo anchorInfo;
    private LiveRoom liveRoom;
    /**
     * Separate from liveThumb, with its own getter and setter, so filling one of them leaves the
     * other null.
     */
    private String liveThump;      //用于"预告"列表
    public String getLiveThump() {
        return liveThump;
    }

    public void setLiveThump(String liveThump) {
        this.liveThump = liveThump;
    }


    public LiveListInfo(JsonObject obj){
        super(obj);
    }
    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
	public String getLiveThumb() {
		return liveThumb;
	}
	public void setLiveThumb(String liveThumb) {
		this.liveThumb = liveThumb;
	}
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
    public String getShortUrl() {
        return shortUrl;
    }
    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * A separate field from LiveStatInfo's foreshowId of the same name; the two classes share no
     * field for it.
     */
    private int foreshowId;
    public int getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(int foreshowId) {
        this.foreshowId = foreshowId;
    }

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(JsonObject sortInfo) {
        this.sortInfo = sortInfo;
    }
}
