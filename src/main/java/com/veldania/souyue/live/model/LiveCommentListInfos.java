/*
 * Response that carries a list of LiveCommentListInfo entries together with a room ID, an anchor
 * info and a play URL.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.ArrayList;

public class LiveCommentListInfos  extends BaseResponse {
	/**
	 * Starts null; within this class only setCommentList assigns it.
	 */
	private ArrayList<LiveCommentListInfo> commentList;
	/** The meeting's room, host and stream, beside its messages. */
	private int roomId;
	private LiveAnchorInfo anchorInfo;
	private String playUrl;
	/**
	 * roomId, anchorInfo and playUrl have getters but no setters in this class.
	 */
	public int getRoomId() {
		return roomId;
	}
	public LiveAnchorInfo getAnchorInfo() {
		return anchorInfo;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public ArrayList<LiveCommentListInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(ArrayList<LiveCommentListInfo> commentList) {
		this.commentList = commentList;
	}
	public LiveCommentListInfos(JsonObject json) {
		super(json);
	}
}
