package com.tencent.rtmp;

/*
 * Stand-in for the live-video SDK's push settings: which camera a push starts on.
 */

public class TXLivePushConfig
{
	boolean frontCamera = true;

	public void setFrontCamera(boolean frontCamera)
	{
		this.frontCamera = frontCamera;
	}
}
