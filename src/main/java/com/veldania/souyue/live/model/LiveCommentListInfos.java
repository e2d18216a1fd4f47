package com.veldania.souyue.live.model;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

import java.util.ArrayList;

/**
 * Wraps a live comment list response. commentList stays null until setCommentList is called.
 */
public class LiveCommentListInfos  extends BaseResponse {
	private ArrayList<LiveCommentListInfo> commentList;
	public ArrayList<LiveCommentListInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(ArrayList<LiveCommentListInfo> commentList) {
		this.commentList = commentList;
	}
	public LiveCommentListInfos(JsonObject _obj) {
		super(_obj);
	}
}
