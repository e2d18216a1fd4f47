/*
 * Describes a live series: ID, title, plain and HTML description, prices, sale window, counts, and
 * the user's payment and foreshow status. It is Serializable, and every field is a String, int or
 * long. Three int flags are read back as booleans. getIsCost and getIsSale test for exactly 1,
 * while getIsPaid accepts any positive value.
 */
package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * Description: 直播系列基本信息
 */

public class LiveSerieInfo implements IDontObfuscate, Serializable{

    private String liveSerieId;
    private String title;
    private String description;
    private String descriptionHtml;
    private int isCost;
    /**
     * Public, unlike the other fields, so it can be written without going through setIsSale.
     */
    public int isSale;
    /**
     * All four prices are Strings and are returned exactly as stored; no arithmetic or formatting
     * happens here.
     */
    private String price;
    private String rmbPrice;
    private String rmbSalePrice;
    private String salePrice;
    /**
     * Both sale times are longs stored as given; nothing here compares start with end or with the
     * current time.
     */
    private long saleStartTime;
    private long saleEndTime;
    private String appAccount;
    private String shortUrl;
    private int watchCount;
    private String liveThumb;
    private String liveNum;
    private int isPaid;
    /**
     * A raw int with no boolean accessor, unlike isCost, isSale and isPaid.
     */
    private int userForeshowStatus;

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }

    public void setUserForeshowStatus(int userForeshowStatus) {
        this.userForeshowStatus = userForeshowStatus;
    }

    public String getLiveSerieId() {
        return liveSerieId;
    }

    public void setLiveSerieId(String liveSerieId) {
        this.liveSerieId = liveSerieId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    /**
     * Only 1 counts as true, so an isCost of 2 or -1 returns false.
     */
    public boolean getIsCost() { return isCost == 1; }

    public void setIsCost(int isCost) {
        this.isCost = isCost;
    }

    /**
     * Same rule as getIsCost: true only when isSale is exactly 1.
     */
    public boolean getIsSale() {
        return isSale == 1;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getRmbSalePrice() {
        return rmbSalePrice;
    }

    public void setRmbSalePrice(String rmbSalePrice) {
        this.rmbSalePrice = rmbSalePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public long getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    /**
     * Any positive value counts as paid: 2 returns true, while 0 or -1 returns false.
     */
    public boolean getIsPaid() { return isPaid > 0; }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public String toString() {
        // Prints only seven fields and leaves out the prices, sale times, the cost, sale and paid
        // flags, the account and the short URL. liveNum is printed without quotes although it is a
        // String.
        return "LiveSerieInfo{" +
                "userForeshowStatus=" + userForeshowStatus +
                ", liveSerieId='" + liveSerieId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", liveNum=" + liveNum +
                ", watchCount=" + watchCount +
                ", liveThumb='" + liveThumb + '\'' +
                '}';
    }
}
