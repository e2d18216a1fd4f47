/*
 * Response wrapper around a list of LiveRecordCommentListInfo entries, built from a JsonObject
 * handed to BaseResponse.
 */
package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.ArrayList;

public class LiveRecordCommentListInfos  extends BaseResponse {
	/**
	 * Starts null; within this class only setCommentList assigns it.
	 */
	private ArrayList<LiveRecordCommentListInfo> commentList;
	public ArrayList<LiveRecordCommentListInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(ArrayList<LiveRecordCommentListInfo> commentList) {
		this.commentList = commentList;
	}
	public LiveRecordCommentListInfos(JsonObject json) {
		super(json);
	}
}
