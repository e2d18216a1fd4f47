/*
 * Carries a gift payment's outcome in one reply: status, the gift, the host's charm holder and the
 * giver's balance holder, each with a getter and setter.
 */
package com.veldania.souyue.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.GiftInfo;
import com.veldania.souyue.live.model.HostInfocharmCount;
import com.veldania.souyue.live.model.UserInfosybCount;
import com.veldania.souyue.live.net.BaseResponse;

/**
 * A gift payment's outcome: status 1 sent, 0 refused for want of balance; the host's charm and the
 * giver's balance after it.
 */
public class LiveGiftRewordStatus extends BaseResponse
{
	/**
	 * Integer rather than int, so an unset status stays null; check for null before unboxing or
	 * comparing with 1 or 0.
	 */
	private Integer status;
	private GiftInfo giftInfo;
	/**
	 * The host's side of the payment; read the charm count from this holder.
	 */
	private HostInfocharmCount anchorInfo;
	/**
	 * The giver's side; getSybCount on it gives the coin balance.
	 */
	private UserInfosybCount userInfo;

	public LiveGiftRewordStatus(JsonObject json)
	{
		super(json);
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public GiftInfo getGiftInfo()
	{
		return giftInfo;
	}

	public void setGiftInfo(GiftInfo giftInfo)
	{
		this.giftInfo = giftInfo;
	}

	public HostInfocharmCount getAnchorInfo()
	{
		return anchorInfo;
	}

	public void setAnchorInfo(HostInfocharmCount anchorInfo)
	{
		this.anchorInfo = anchorInfo;
	}

	public UserInfosybCount getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(UserInfosybCount userInfo)
	{
		this.userInfo = userInfo;
	}
}
