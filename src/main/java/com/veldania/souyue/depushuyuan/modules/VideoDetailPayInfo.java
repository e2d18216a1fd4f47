package com.veldania.souyue.depushuyuan.modules;

/**
 * A video's pay info for the user: whether it is paid, whether the user bought it, its fee, and
 * the signed URL it plays from.
 */
public class VideoDetailPayInfo
{
	/**
	 * These first four fields have getters but no setters here.
	 */
	private boolean isPayVideo;
	private boolean hasPayVideo;
	private String fee;
	/**
	 * The address the video plays from; read only through getSafetyChainUrl.
	 */
	private String safetyChainUrl;
	private String duration;
	private String imageUrl;

	public boolean isPayVideo()
	{
		return isPayVideo;
	}

	public boolean hasPayVideo()
	{
		return hasPayVideo;
	}

	public String getFee()
	{
		return fee;
	}

	public String getSafetyChainUrl()
	{
		return safetyChainUrl;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}
}
