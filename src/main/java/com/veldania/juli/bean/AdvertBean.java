/*
 * Holds one advert's fields as plain properties with a getter and setter each, and extends
 * StatusMessage typed on itself. There is no logic beyond reading and writing fields, and the
 * getters return their fields unchanged.
 */
package com.veldania.juli.bean;

public class AdvertBean extends StatusMessage<AdvertBean> {

	private String type;// 广告类型
	private String img_url;// 广告图片
	private String event_url;// 点击广告跳转
	private String ad_app_id;// 广告主应用id
	private String ad_user_id;// 广告主用户id
	private String guest_id;
	private String key_id;// 虚拟币用户key_id
	private String keyword;// 虚拟币关键词
	private String article_id;// 虚拟币文章id
	private String trans_id;// 广告id
	/**
	 * Starts false, so a splash advert counts as not clicked until setIsSplashClick(true) is
	 * called.
	 */
	private boolean isSplashClick = false; //开屏广告是否是点击
	/**
	 * Starts at 0 until setPlatform stores another value.
	 */
	private int platform = 0;
	
	public String getTrans_id() {
		return trans_id;
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public String getAd_app_id() {
		return ad_app_id;
	}

	public void setAd_app_id(String ad_app_id) {
		this.ad_app_id = ad_app_id;
	}

	public String getAd_user_id() {
		return ad_user_id;
	}

	public void setAd_user_id(String ad_user_id) {
		this.ad_user_id = ad_user_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEvent_url() {
		return event_url;
	}

	public void setEvent_url(String event_url) {
		this.event_url = event_url;
	}

	public boolean isSplashClick() {
		return isSplashClick;
	}

	/**
	 * The name keeps the Is prefix of the field, so it pairs with isSplashClick() rather than with
	 * a setSplashClick method.
	 */
	public void setIsSplashClick(boolean isSplashClick) {
		this.isSplashClick = isSplashClick;
	}
	
	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}
	
	/**
	 * Declared among the methods and read by getAdposition; as an int field it holds 0 unless
	 * assigned.
	 */
	private int adposition;

	public int getAdposition() {
		return adposition;
	}

	public void setAdposition(int adposition) {
	}

	public String getKey_id() {
	
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getKeyword() {
	
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public String getGuest_id() {
		return guest_id;
	}

	public void setGuest_id(String guest_id) {
		this.guest_id = guest_id;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

}
