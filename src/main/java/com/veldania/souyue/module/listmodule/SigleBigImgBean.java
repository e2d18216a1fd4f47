package com.veldania.souyue.module.listmodule;

/**
 * A row with one big image, or a video (its URL in phoneImageUrl, the cover in bigImgUrl).
 */
public class SigleBigImgBean extends BaseListData
{
	private String bigImgUrl;
	private String phoneImageUrl;
	private String duration;

	public String getBigImgUrl()
	{
		return bigImgUrl;
	}

	/**
	 * Gson fills this by name, so the JSON key must be phoneImageUrl even for a video's URL.
	 */
	public String getPhoneImageUrl()
	{
		return phoneImageUrl;
	}

	public String getDuration()
	{
		return duration;
	}
}
