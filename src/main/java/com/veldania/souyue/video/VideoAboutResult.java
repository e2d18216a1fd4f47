package com.veldania.souyue.video;

import com.veldania.souyue.module.listmodule.SigleBigImgBean;

/**
 * A related video of the video detail: a video row with its pay flag and the key its comments,
 * visits and marks are kept under.
 */
public class VideoAboutResult extends SigleBigImgBean
{
	private boolean isPayVideo;
	private String signId;

	public boolean isPayVideo()
	{
		return isPayVideo;
	}

	public String getSignId()
	{
		// VideoDetailItem copies this when a related video is opened.
		return signId;
	}
}
