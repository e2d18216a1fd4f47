/*
 * Holds a user's profile counters, follow flag, roles and signature as plain fields, with getters
 * and setters and a constructor that hands the JsonObject to BaseResponse.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * 用户信息返回对象
 */
public class LiveUserInfoResp extends BaseResponse {


    private int fansCount;//粉丝数
    private int followCount;//关注数
    /**
     * An int flag, not a boolean, so callers compare it against the server's numeric values.
     */
    private int isFollow;//是否关注
    private int charmCount;//魅力值
    /**
     * role belongs to the viewed user and myRole to the current user, so the two can differ within
     * one response.
     */
    private int role;//角色
    private int myRole;//当前用户角色
    private String signature;//个性签名

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getCharmCount() {
        return charmCount;
    }

    public void setCharmCount(int charmCount) {
        this.charmCount = charmCount;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMyRole() {
        return myRole;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public LiveUserInfoResp(JsonObject json) {
        super(json);
    }
}
